/*
 * Queues a redraw of the product selection list whenever a group expands, matching the collapse
 * listener.
 */
package com.talnodex.product.activity;

import android.widget.ExpandableListView;

class ProductSelectGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ProductSelectActivity activity;

    ProductSelectGroupExpandListener(ProductSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.expandList.postInvalidate();
    }
}
