/*
 * Two-pane filter panel: the left list shows filter groups, and the right list shows the options
 * of the chosen group. Groups are cached in the static items list, so initData asks the presenter
 * (reply message 11) only while that cache is null and otherwise reuses it. Reset unselects every
 * option in every group, and confirm saves the employee group's options as recent. Both also
 * notify the callback. A picker result with request 99 turns picked entries into selected
 * employeeCode filters.
 */
package com.talnodex.customernew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.customernew.customer.CustomerFilterPresenter;
import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class CustomerFilterFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView leftList;
    private RecyclerView rightList;
    private TextView resetButton;
    private TextView confirmButton;

    public OrgFilterAdapter leftAdapter;
    public FilterOptionAdapter rightAdapter;
    private CustomerFilterPresenter presenter;
    /**
     * May be null; reset, confirm and picker results then update only the lists.
     */
    CustomerFilterCallback listener;//筛选监听

    /**
     * Static, so it outlives this fragment and is shared by every instance; clearItems empties and
     * nulls it so the next initData loads again.
     */
    public static List<FilterGroup> items;

    public static void clearItems() {
        if (null != items) {
            items.clear();
        }
        items = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_filter_fragment_layout, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        resetButton = (TextView) view.findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        leftList = (RecyclerView) view.findViewById(R.id.recycleview_left);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftList.setLayoutManager(linearLayoutManager);
        rightList = (RecyclerView) view.findViewById(R.id.recycleview_right);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mActivity);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rightList.setLayoutManager(linearLayoutManager1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        leftAdapter = new OrgFilterAdapter(this, mActivity.getApplicationContext());
        leftList.setAdapter(leftAdapter);
        rightAdapter = new FilterOptionAdapter(this, mActivity.getApplicationContext());
        rightList.setAdapter(rightAdapter);

        presenter = new CustomerFilterPresenter(handler);
        // A null cache triggers a load whose reply arrives as message 11; an existing cache is
        // shown at once.
        if (null == items) {
            presenter.loadCategories();
        } else {
            refreshLists();
        }
        leftAdapter.setItemListener(new FilterOrgItemListener(this));
        rightAdapter.setOptionListener(new FilterOptionListener(this));
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 11:
                // The reply replaces the shared cache, so later instances reuse it without
                // loading.
                items = (List<FilterGroup>) message.obj;
                refreshLists();
                break;
        }
    }

    private void refreshLists() {
        leftAdapter.setItems(items);
        leftAdapter.notifyDataSetChanged();
        // The right pane starts on the first group's options; a null or empty group list leaves it
        // unchanged.
        if (items != null && items.size() > 0) {
            rightAdapter.setItems(items.get(0).getItems());
            rightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.reset:
                // Walks every group, not only the one shown; only the right adapter is notified
                // because only options display a selection.
                for (FilterGroup group : leftAdapter.getItems()) {
                    for (FilterItem item : group.getItems()) {
                        item.setSelected(false);
                    }
                }
                rightAdapter.notifyDataSetChanged();
                if (null != listener) {
                    listener.onReset();
                }
                break;
            case R.id.confirm:
                if (null != listener) {
                    listener.onConfirm();
                }
                // The callback runs first; recent items are saved only for the group whose name
                // matches the localized employee-select text.
                for (FilterGroup group : leftAdapter.getItems()) {
                    if (group.getName().equals(StringResources.getString(R.string.xuanzeyuangong))) {
                        presenter.saveRecent(group.getItems());
                    }
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                if (null != data) {
                    List<PopMenuItem> popMenuItems = (ArrayList<PopMenuItem>) data.getSerializableExtra("PARAM_ITEMS");
                    List<FilterItem> filterItems = new ArrayList<>();//筛选的选项组
                    // Entries with children are labelled as departments and the rest as people.
                    // All are marked selected, get field "employeeCode" and are selected in the
                    // right adapter before one refresh.
                    for (PopMenuItem item : popMenuItems) {
                        FilterItem filterItem = new FilterItem();
                        filterItem.setSelected(true);
                        if (item.isHasChild()) {
                            filterItem.setLabel(StringResources.getString(R.string.bumen));
                        } else {
                            filterItem.setLabel(StringResources.getString(R.string.renyuan));
                        }
                        filterItem.setCode(item.getCode());
                        filterItem.setName(item.getName());
                        filterItem.setField("employeeCode");
                        filterItems.add(filterItem);
                        rightAdapter.selectItem(filterItem);
                    }
                    rightAdapter.notifyDataSetChanged();//刷新
                    if (null != listener) {
                        listener.onFiltersChanged(filterItems);
                    }
                }
                break;
            default:
                break;
        }
    }
}
