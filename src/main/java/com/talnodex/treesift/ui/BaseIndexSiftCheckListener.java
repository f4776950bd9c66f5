/*
 * Routes an item selection from the adapter to the index sift activity: when the activity's
 * multiple flag is set the item is toggled, otherwise selectItem receives it; the origin position
 * is ignored.
 */
package com.talnodex.treesift.ui;

import com.talnodex.duang.adapter.ContactSelectListener;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class BaseIndexSiftCheckListener implements ContactSelectListener {
    final BaseIndexSiftActivity activity;

    BaseIndexSiftCheckListener(BaseIndexSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(PopMenuItem item, int originPosition, boolean isChecked) {
        if (this.activity.multiple) {
            this.activity.toggleItem(item, isChecked);
        } else {
            this.activity.selectItem(item, isChecked);
        }
    }
}
