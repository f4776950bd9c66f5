/*
 * Holds, without setters, one work shortcut: the label and icon resource shown in the grid and the
 * intent launched on a tap.
 */
package com.talnodex.customwidget.widget;

import android.content.Intent;

class WorkItem {

    final PerformWorkWidget owner;

    private String label;
    private int iconRes;
    private Intent intent;

    public WorkItem(PerformWorkWidget owner, String label, int iconRes, Intent intent) {
        this.owner = owner;
        this.label = label;
        this.iconRes = iconRes;
        this.intent = intent;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Intent getIntent() {
        return intent;
    }
}
