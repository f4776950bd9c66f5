/*
 * Runnable holding a chosen-list position: it smooth-scrolls mRvChoosed there, then calls
 * cancelLoad and updateSelectAllState on the multi-select tree activity in that order.
 */
package com.talnodex.treesift.ui;

class BaseMultiSelectTreeSiftRefreshRunnable implements Runnable {
    final BaseMultiSelectTreeSiftActivity activity;
    final int position;

    BaseMultiSelectTreeSiftRefreshRunnable(BaseMultiSelectTreeSiftActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.mRvChoosed.smoothScrollToPosition(this.position);
        this.activity.cancelLoad();
        this.activity.updateSelectAllState();
    }
}
