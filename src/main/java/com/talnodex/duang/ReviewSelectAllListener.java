/*
 * Sets every receiver's checked flag to the opposite of the select-all box's current state, then
 * toggles the box and refreshes both the list and the total.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

/**
 * 全选按钮
 */
class ReviewSelectAllListener implements View.OnClickListener{
    final ReviewReceiversActivity activity;

    ReviewSelectAllListener(ReviewReceiversActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        boolean checked = activity.selectAllBox.isChecked();
        for (PopMenuItem receiver : activity.receivers) {
            // The box is read before toggle, so an unchecked box checks every receiver and a
            // checked box clears them all.
            receiver.setHasChecked(!checked);
        }
        activity.adapter.notifyDataSetChanged();
        activity.selectAllBox.toggle();
        activity.updateTotal();
    }
}
