/*
 * Builds the swipe menu for each row of ScheduleOperExectorActivity's list: one delete item with a
 * fixed RGB background, a width of 50dp, and a white title of size 15 from R.string.shanchu.
 * Because it is the only item added, it sits at menu index 0.
 */
package com.talnodex.visit.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.StringResources;
import com.talnodex.visit.widget.swipelistview.SwipeMenuCreator;
import com.talnodex.visit.widget.swipelistview.SwipeMenuItem;
import com.talnodex.visit.widget.swipelistview.SwipeMenuItemImpl;
import com.talnodex.waiqin.R;

class DeleteMenuCreator implements SwipeMenuCreator {
    final ScheduleOperExectorActivity activity;

    DeleteMenuCreator(ScheduleOperExectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenuItem menu) {
        SwipeMenuItemImpl deleteItem = new SwipeMenuItemImpl(
                SOSApplication.getAppContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // The width is converted from 50dp to pixels with the app context, so the button keeps the
        // same physical size across screen densities.
        deleteItem.setWidth(DateFormatHelper.dpToPx(SOSApplication.getAppContext(), 50.0F));
        deleteItem.setTitle(StringResources.getString(R.string.shanchu));
        deleteItem.setTitleSize(15);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }
}
