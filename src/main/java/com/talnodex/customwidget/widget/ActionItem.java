package com.talnodex.customwidget.widget;

import android.view.View;

/**
 * One entry of a work-icon grid: its title, icon and what a tap does.
 */
public class ActionItem {

    private final String title;
    private final int iconRes;
    private final View.OnClickListener clickListener;

    public ActionItem(String title, int iconRes, View.OnClickListener clickListener) {
        this.title = title;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
