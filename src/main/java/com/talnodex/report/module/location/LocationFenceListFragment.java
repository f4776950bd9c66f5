/*
 * Shows employee locations as a vertical list with a divider, passing fenceType and fenceDate from
 * the fragment arguments to the adapter. setItems only stores a list for the adapter built later.
 * updateItems pushes a non-empty list to the existing adapter; for null or empty input, it clears
 * the adapter and leaves the stored list unchanged. The fragment registers itself as the adapter's
 * MoreCallback, with an empty onMoreClick.
 */
package com.talnodex.report.module.location;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class LocationFenceListFragment extends BaseFragment implements MoreCallback {
    private RecyclerView recyclerView;
    private LocationFenceListAdapter listAdapter;
    private LinearLayoutManager layoutManager;
    private ListDividerDecoration divider;
    private List<EmployeeLocation> items;
    private int fenceType;
    private String fenceDate;


    public List<EmployeeLocation> getItems() {
        return items;
    }

    public void setItems(List<EmployeeLocation> items) {
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedulereport_vp, null, false);
        // getArguments is dereferenced directly, so this fragment needs arguments before its view
        // is created; a missing key reads as 0 for the type and null for the date.
        fenceType = getArguments().getInt("locationFenceType");
        fenceDate = getArguments().getString("locationFenceDate");
        findViews(rootView);
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {

        if (items == null) {
            items = new ArrayList<>();
        }
        // A list given through setItems before this point is used as is; otherwise an empty list
        // is created so the adapter never starts with null.
        listAdapter = new LocationFenceListAdapter(getActivity(), items, fenceType, fenceDate);
        listAdapter.setCallback(this);
        layoutManager = new LinearLayoutManager(getContext());
        divider = new ListDividerDecoration(getActivity(), 0,
                1, getContext().getResources().getColor(R.color.report_divider_line), false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setVerticalScrollBarEnabled(false);

    }

    private void findViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_rank_list1);
    }


    /**
     * Uses listAdapter, which exists only after onCreateView, so calls must wait until the view is
     * created.
     */
    public void updateItems(List<EmployeeLocation> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
            listAdapter.setItems(this.items);
        } else {
            listAdapter.clearItems();
        }
    }

    @Override
    public void onMoreClick() {

    }
}
