/*
 * Runnable that smooth-scrolls the horizontal list to its final entry, reading the adapter's item
 * count at run time rather than at construction.
 */
package com.talnodex.treesift.ui;

class BaseTreeSiftHorizontalScrollRunnable implements Runnable {
    final BaseTreeSiftActivity activity;

    BaseTreeSiftHorizontalScrollRunnable(BaseTreeSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Bring the last breadcrumb entry into view
        this.activity.mRvHorizontal.smoothScrollToPosition(this.activity.horizontalAdapter.getItemCount() - 1);
    }
}
