/*
 * Recycler row listener that hands the tapped item and its position to the tree activity's
 * onBreadcrumbClick; the row view itself is ignored.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class BaseTreeSiftItemListener implements RecyclerItemListener<PopMenuItem> {
    final BaseTreeSiftActivity activity;

    BaseTreeSiftItemListener(BaseTreeSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, PopMenuItem item) {
        this.activity.onBreadcrumbClick(item, position);
    }
}
