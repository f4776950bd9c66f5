/*
 * Selectable list of IM groups. Construction inflates the layout, builds a GroupSelectAdapter over
 * the view's own groups list and loads that list from the application's cached groups. It keeps
 * all cached groups when ApiConfig.isRoleAllowed is true, and otherwise only those whose ids the
 * chat client's group manager returns. The list is then sorted with GroupComparator and a
 * GroupRefreshTask is posted to run 200 ms later. Item clicks go to a GroupItemClickListener
 * holding this view.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.view.ListViewInScrollView;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GroupEditView extends FrameLayout {
    private Context context;
    private WorkTypeNames filterListener;
    DailyTypeLoader selectListener;
    private ListViewInScrollView groupList;
    GroupSelectAdapter adapter;
    private PinyinHelper helper;
    private List<IMGroup> groups = new ArrayList();

    public GroupEditView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public GroupEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setFilterGroupListener(WorkTypeNames listener) {
        this.filterListener = listener;
    }

    public void setSelectGroupChangeLister(DailyTypeLoader listener) {
        this.selectListener = listener;
    }

    private void init(Context context) {
        this.context = context;
        initHelper();
        initViews();
    }

    private void initViews() {
        inflate(this.context, R.layout.view_group_edit, this);
        this.groupList = (ListViewInScrollView) findViewById(R.id.listview_select_group);
        // The adapter gets the groups list itself, so loadGroups fills that same list in place
        // instead of replacing it.
        this.adapter = new GroupSelectAdapter(this, this.context, this.groups);
        this.groupList.setAdapter(this.adapter);
        this.groupList.setOnItemClickListener(new GroupItemClickListener(this));
        loadGroups();
    }

    private void initHelper() {
        this.helper = PinyinHelper.getInstance();
    }

    private void loadGroups() {
        List<EMGroup> emGroups = EMClient.getInstance().groupManager().getAllGroups();
        Map<String, IMGroup> cacheGroups = SOSApplication.getInstance().getImGroups();
        this.groups.clear();
        if (ApiConfig.isRoleAllowed()) {
            this.groups.addAll(cacheGroups.values());
        } else {
            // Keep only cached groups the chat client still reports as joined.
            for (EMGroup group : emGroups) {
                // Client groups missing from the cache are skipped; client groups A and B with
                // cached groups A and C yield only A.
                if (cacheGroups.containsKey(group.getGroupId())) {
                    this.groups.add(cacheGroups.get(group.getGroupId()));
                }
            }
        }
        Collections.sort(this.groups, new GroupComparator());
        // Sorting happens first, so when GroupRefreshTask runs 200 ms later the list is already in
        // its final order.
        postDelayed(new GroupRefreshTask(this), 200);
    }
}
