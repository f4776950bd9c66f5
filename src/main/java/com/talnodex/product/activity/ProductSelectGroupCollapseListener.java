/*
 * After a group collapses, queues a redraw of the product selection list with postInvalidate
 * instead of drawing inline.
 */
package com.talnodex.product.activity;

import android.widget.ExpandableListView;

class ProductSelectGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final ProductSelectActivity activity;

    ProductSelectGroupCollapseListener(ProductSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.expandList.postInvalidate();
    }
}
