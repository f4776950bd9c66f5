/*
 * Shows a two-pane filter, with groups on the left, the chosen group's items on the right, and
 * reset and confirm buttons. Groups are built on a pool thread by LoadOrgsTask, stored in
 * orgGroups and pushed into the adapters by refreshLists through handler9. Item taps are handled
 * by OrgItemClickListener and FilterItemClickListener, which share this fragment's adapters and
 * filterListener. Entries picked in ScheduleOrgChooseActivity come back through onActivityResult
 * as employeeCode items. markSelected and reset keep the items' check flags in line with the
 * caller's current choices.
 */
package com.talnodex.visit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.customernew.fragment.CustomerFilterCallback;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.fragment.VisitFragment;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.visit.activity.ScheduleOrgChooseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleOrgFilterFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView leftList;
    private RecyclerView rightList;
    private TextView resetButton;
    private TextView confirmButton;
    /**
     * leftAdapter, rightAdapter, filterListener and handler9 are package-visible because the
     * listener and task classes read them directly.
     */
    OrgFilterAdapter leftAdapter;
    public CustomerFilterAdapter rightAdapter;
    private static final String TAG = ScheduleOrgFilterFragment.class.getSimpleName();
    CustomerFilterCallback filterListener;
    /**
     * Holds the full group list; refreshLists works on a copy of it.
     */
    public List<FilterGroup> orgGroups;
    /**
     * Created together with the fragment, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    Handler handler9 = new Handler();
    private Refreshable scheduleListener;

    /**
     * Clears every check flag, then for each option checks the first item in any group with the
     * same type and value. The labeled break stops at that first match, so a value repeated across
     * groups is checked only once. Does nothing until orgGroups has loaded.
     */
    public void markSelected(List<FilterItem> options) {
        if (orgGroups != null) {
            for (FilterGroup group : orgGroups) {
                List<FilterItem> items = group.getFilterItems();
                for (FilterItem item : items) {
                    item.setCheck(false);
                }
            }
            for (FilterItem option : options) {
                loop:
                for (FilterGroup clearGroup : orgGroups) {
                    List<FilterItem> items = clearGroup.getFilterItems();
                    for (FilterItem checkItem : items) {
                        if (option.getType().equals(checkItem.getType()) && option.getValue()
                                                                                  .equals(checkItem
                                                                                                  .getValue())) {
                            checkItem.setCheck(true);
                            break loop;
                        }
                    }
                }
            }
        }
    }

    public void setFilterChangeListener(CustomerFilterCallback filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View view = inflater.inflate(R.layout.agenda_filter_fragment_layout, null);
        // Views must exist before initAdapters attaches adapters to the two lists.
        initViews(view);
        initAdapters();
        return view;
    }

    private void initViews(View view) {
        resetButton = (TextView) view.findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);

        leftList = (RecyclerView) view.findViewById(R.id.recycleview_left);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftList.setLayoutManager(layoutManager);

        rightList = (RecyclerView) view.findViewById(R.id.recycleview_right);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rightList.setLayoutManager(layoutManager2);
    }

    private void initAdapters() {
        leftAdapter = new OrgFilterAdapter(this, SOSApplication.getAppContext());
        leftList.setAdapter(leftAdapter);
        rightAdapter = new CustomerFilterAdapter(this, SOSApplication.getAppContext());
        rightList.setAdapter(rightAdapter);

        leftAdapter.setItemClickListener(new OrgItemClickListener(this));
        rightAdapter.setItemClickListener(new FilterItemClickListener(this));
        // Loading starts only after both adapters and their listeners exist, because the posted
        // refresh fills them.
        loadOrgs();
    }

    private void loadOrgs() {
        ThreadPools.getCachedPool().execute(new LoadOrgsTask(this));
    }

    final void refreshLists() {
        // Copying lets the first group be hidden in visitMode 1 while orgGroups stays whole; with
        // groups [A, B, C], mode 1 shows [B, C] and opens B on the right.
        List groups = new ArrayList(orgGroups);
        if (VisitFragment.visitMode == 1) {
            groups.remove(0);
        }
        leftAdapter.setItems(groups);
        leftAdapter.notifyDataSetChanged();
        FilterGroup group = (FilterGroup) groups.get(0);
        rightAdapter.setItems(group.getFilterItems());
        rightAdapter.notifyDataSetChanged();
        // The schedule listener is told to refresh once the filter lists are filled.
        if (scheduleListener != null) {
            scheduleListener.refresh();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Confirm only logs the click and calls filterListener.onReset; it does not touch the
            // item flags.
            case R.id.confirm:
                //确定
                UserTrack.trackClick("sxqr");
                if (filterListener != null) {
                    filterListener.onReset();
                }
                break;
            case R.id.reset:
                //重置
                UserTrack.trackClick("sxcz");
                reset();
                break;
        }
    }

    /**
     * Unchecks every item of every group the left adapter holds, redraws the right list and
     * reports null through onCodeSelected.
     */
    public void reset() {
        if (leftAdapter != null) {
            for (FilterGroup group : leftAdapter.getItems()) {
                List<FilterItem> items = group.getFilterItems();
                for (FilterItem item : items) {
                    item.setCheck(false);
                }
            }
        }
        if (rightAdapter != null) {
            rightAdapter.notifyDataSetChanged();
        }
        if (filterListener != null) {
            filterListener.onCodeSelected(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result code 1000 and a non-null intent is handled; the picks
        // themselves come from ScheduleOrgChooseActivity.takeSelectedItems rather than from the
        // intent.
        if (requestCode == 200 && resultCode == 1000 && data != null) {
            List<PopMenuItem> selectedItems = ScheduleOrgChooseActivity.takeSelectedItems();
            FilterItem filterItem = null;
            for (PopMenuItem item : selectedItems) {
                filterItem = new FilterItem();
                filterItem.setCheck(true);
                // Entries with children get the R.string.bumen label and leaf entries the
                // R.string.renyuan label; either way the item is an employeeCode filter whose
                // value is the entry's code.
                if (item.isHasChild()) {
                    filterItem.setLabel(StringResources.getString(R.string.bumen));
                } else {
                    filterItem.setLabel(StringResources.getString(R.string.renyuan));
                }

                filterItem.setName(item.getName());
                filterItem.setValue(item.getCode());
                filterItem.setType("employeeCode");
                // Each pick is reported as its own onOptionSelected call, already checked.
                if (filterListener != null) {
                    filterListener.onOptionSelected(filterItem);
                }
            }

        }
    }

    public void setScheduleListener(Refreshable scheduleListener) {
        this.scheduleListener = scheduleListener;
    }
}
