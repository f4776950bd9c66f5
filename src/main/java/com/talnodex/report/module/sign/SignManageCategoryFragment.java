/*
 * Shows the chosen status category in a RecyclerView through a CategoryDetailAdapter. The owning
 * activity calls setData before adding the fragment, and onCreateView builds the list and fills it
 * at once through reload. Later changes arrive as setData followed by refreshAdapter, which either
 * passes the list and index to the adapter or clears it.
 */
package com.talnodex.report.module.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.base.BaseBaseFragment;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.report.module.sign.entity.TodayStatusBean;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class SignManageCategoryFragment extends BaseBaseFragment {
    private static final String TAG = SignManageCategoryFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private CategoryDetailAdapter adapter;
    private List<TodayStatusBean> statusBeans;
    private int selectIndex;

    /**
     * Stores the caller's list reference and index. It has to be called before the view is
     * created, because onCreateView fills the adapter from these fields right away.
     */
    public void setData(ArrayList<TodayStatusBean> beans, int selectIndex) {
        this.statusBeans = beans;
        this.selectIndex = selectIndex;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_categorydetail, container, false);

        initRecyclerView(view);

        reload();

        return view;
    }

    private void reload() {
        refreshAdapter();
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.categorydetail_recycler);

        // The adapter is created once per fragment instance and attached to the RecyclerView at
        // that moment.
        if (adapter == null) {
            adapter = new CategoryDetailAdapter(getContext());
            recyclerView.setAdapter(adapter);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Draws divider lines between rows in the report_divider_line colour.
        ListDividerDecoration simplexDecoration =
                new ListDividerDecoration(getContext(), 0, 1,
                        getContext().getResources().getColor(R.color.report_divider_line));
        recyclerView.addItemDecoration(simplexDecoration);
        recyclerView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Needs onCreateView to have created the adapter. A null or empty list clears the adapter;
     * otherwise it gets the whole list plus the selected index.
     */
    public void refreshAdapter() {
        UserTrack.trackListPollDown("lb");
        if (null != statusBeans && statusBeans.size() > 0) {
            adapter.setData(statusBeans, selectIndex);
        } else {
            adapter.clearData();
        }
    }
}
