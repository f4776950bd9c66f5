/*
 * Relays a check-box change from the single-select tree list to the activity's selectItem with the
 * item and its new checked state, leaving out the view and position.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.talnodex.treesift.listener.ItemClickListener;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class BaseSingleSelectTreeSiftCheckBoxListener implements ItemClickListener {
    final BaseSingleSelectTreeSiftActivity activity;

    BaseSingleSelectTreeSiftCheckBoxListener(BaseSingleSelectTreeSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem item, boolean isChecked) {
        this.activity.selectItem(item, isChecked);
    }
}
