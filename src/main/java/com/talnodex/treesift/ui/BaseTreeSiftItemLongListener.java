/*
 * Recycler row listener whose onItemClick passes the tapped item and its position to the tree
 * activity's onItemClick, separate from the breadcrumb handler.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class BaseTreeSiftItemLongListener implements RecyclerItemListener<PopMenuItem> {
    final BaseTreeSiftActivity activity;

    BaseTreeSiftItemLongListener(BaseTreeSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem item) {
        this.activity.onItemClick(item, position);
    }
}
