/*
 * Posted work for the multi-select tree activity that scrolls mRvChoosed to the stored position
 * and afterwards runs cancelLoad followed by updateSelectAllState.
 */
package com.talnodex.treesift.ui;

class BaseMultiSelectTreeSiftRemoveRunnable implements Runnable {
    final BaseMultiSelectTreeSiftActivity activity;
    final int position;

    BaseMultiSelectTreeSiftRemoveRunnable(BaseMultiSelectTreeSiftActivity activity, int position) {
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
