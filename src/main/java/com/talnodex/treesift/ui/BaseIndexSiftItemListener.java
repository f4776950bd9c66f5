/*
 * Recycler row click listener that hands the tapped item and its position to the activity's
 * deselectItem, ignoring the item view.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class BaseIndexSiftItemListener implements RecyclerItemListener<PopMenuItem> {
    final BaseIndexSiftActivity activity;

    BaseIndexSiftItemListener(BaseIndexSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem item) {
        this.activity.deselectItem(item, position);
    }
}
