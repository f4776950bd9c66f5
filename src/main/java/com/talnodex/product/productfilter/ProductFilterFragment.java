/*
 * Two-pane product filter: the left list shows filter groups and the right list shows the items of
 * the chosen group. On creation it reads the "filter" argument and has a ProductClassManager load
 * the classes. The result arrives as message 109, which fills the groups and shows the first
 * group's items. Item taps toggle items or open a type picker, and the reset and confirm buttons
 * report to the FilterListener. Both adapters hold leftItems and rightItems by reference, so these
 * lists are edited in place and never replaced.
 */
package com.talnodex.product.productfilter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.product.logic.ProductClassManager;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class ProductFilterFragment extends BaseFragment implements View.OnClickListener {

    private TextView confirmButton, resetButton;

    private RecyclerView leftList;
    private RecyclerView rightList;
    private TypeAdapter typeAdapter;
    /**
     * Package-visible so the click listeners can redraw it.
     */
    FilterAdapter filterAdapter;
    /**
     * May be null; each use checks it first, and onDestroy clears it.
     */
    FilterListener listener;

    private ArrayList<String> selectedFilters;
    private ProductClassManager presenter;

    /**
     * Shared with FilterAdapter and refilled by TypeItemClickListener, so it must stay the same
     * list object.
     */
    List<FilterItem> rightItems = new ArrayList<FilterItem>();
    private List<FilterGroup> leftItems = new ArrayList<FilterGroup>();


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 109:
                List<FilterGroup> groups = (List<FilterGroup>) msg.obj;
                leftItems.clear();
                leftItems.addAll(groups);
                // The selection goes back to the first group on each load.
                typeAdapter.setSelectedPosition(0);
                typeAdapter.notifyDataSetChanged();
                // With no groups, the right list keeps its previous items.
                if (groups != null && groups.size() > 0) {
                    rightItems.clear();
                    // The right pane holds the group's own FilterItem objects, so a check change
                    // is also kept in the group.
                    rightItems.addAll(groups.get(0).getFilterItems());
                    filterAdapter.notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be supplied; the list is kept for initPresenter, which passes it to
        // loadClasses.
        selectedFilters = getArguments().getStringArrayList("filter");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_filter_fragment_layout, null);
        // Views and adapters must exist before loading starts, because message 109 writes into
        // both adapters.
        initViews(view);
        initPresenter();
        return view;
    }

    private void initViews(View v) {
        resetButton = (TextView) v.findViewById(R.id.reset);
        confirmButton = (TextView) v.findViewById(R.id.confirm);
        leftList = (RecyclerView) v.findViewById(R.id.recycleview_left);
        rightList = (RecyclerView) v.findViewById(R.id.recycleview_right);

        LinearLayoutManager liftLayoutManager = new LinearLayoutManager(mActivity);
        liftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftList.setLayoutManager(liftLayoutManager);

        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(mActivity);
        rightLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightList.setLayoutManager(rightLayoutManager);

        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        typeAdapter = new TypeAdapter(mActivity.getApplicationContext(), leftItems);
        leftList.setAdapter(typeAdapter);

        filterAdapter = new FilterAdapter(mActivity.getApplicationContext(), rightItems);
        rightList.setAdapter(filterAdapter);

        typeAdapter.setItemClickListener(new TypeItemClickListener(this));
        filterAdapter.setOnItemClickListener(new FilterItemClickListener(this));
    }

    // Comma-separated values of the checked items, or an empty string
    final String getSelectedCodes() {
        // For checked values "a" and "c", the builder holds "a,c," and the trailing comma is cut
        // to give "a,c"; with nothing checked the result is "".
        if (rightItems != null && rightItems.size() > 0) {
            StringBuilder selectedCodes = new StringBuilder();
            for (FilterItem item : rightItems) {
                if (item.isCheck()) {
                    selectedCodes.append(item.getValue());
                    selectedCodes.append(",");
                }
            }
            String selectedCodesStr = selectedCodes.toString();
            if (!TextUtils.isEmpty(selectedCodesStr) && selectedCodesStr.length() > 1) {
                return selectedCodesStr.substring(0, selectedCodesStr.length() - 1);
            }
        }
        return "";
    }

    private void initPresenter() {
        presenter = new ProductClassManager(handler);
        presenter.loadClasses(selectedFilters);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.reset:
                // Reset only unchecks the items of the group now shown.
                filterAdapter.clearSelection();
                if (listener != null) {
                    listener.onReset();
                }
                break;
            case R.id.confirm:
                // Confirm passes the whole right list, checked and unchecked items alike, to both
                // the presenter and the listener.
                presenter.saveRecentClasses(rightItems);
                if (listener != null) {
                    listener.onConfirm(rightItems);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 121:
                // With no data, the items stay as they are.
                if (data != null) {
                    String codes = data.getStringExtra("PARAM_CODES");
                    presenter.markSelectedClasses(rightItems, codes);
                    filterAdapter.notifyDataSetChanged();
                    // Every item is reported, not only those whose state changed.
                    for (FilterItem item : rightItems) {
                        if (listener != null) {
                            listener.onItemChanged(item);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once cleared, later clicks and picker results no longer call the listener.
        listener = null;
    }
}
