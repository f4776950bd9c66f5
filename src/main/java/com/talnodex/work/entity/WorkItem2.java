package com.talnodex.work.entity;

import android.app.Activity;
import android.content.Context;

import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.model.WorkItem;

/**
 * A work entry shown in a grid cell (home page work grid, personal centre): the work menu entry
 * (code, name, icon) with the count of new things shown on its tip. Tapping it opens the entry's
 * screen as the work grid does (WorkItemGrid.openWorkItem). Business phone (20006) and cloud disk
 * (20007) are shown greyed out.
 */
public class WorkItem2 {

    private final WorkItem item;
    private int count;

    public WorkItem2(WorkItem item) {
        this.item = item;
    }

    public String getCode() {
        return item.getId();
    }

    public String getName() {
        return item.getName();
    }

    public int getIconRes() {
        return item.getIcon();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDisabled() {
        return WorkItem.BUSINESS_TEL.equals(item.getId()) || WorkItem.CLOUD_DISK.equals(item.getId());
    }

    public void onClick(Context context) {
        WorkItemGrid.openWorkItem(item, context);
    }

    public void open(Activity activity) {
        onClick(activity);
    }
}
