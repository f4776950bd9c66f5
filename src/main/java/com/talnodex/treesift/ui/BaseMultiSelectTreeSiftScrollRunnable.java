/*
 * Runnable posted by the multi-select item listener after unchecking an item; through the
 * listener's activity it scrolls mRvChoosed to the position, then calls cancelLoad and
 * updateSelectAllState.
 */
package com.talnodex.treesift.ui;

class BaseMultiSelectTreeSiftScrollRunnable implements Runnable {
    final BaseMultiSelectTreeSiftItemListener listener;
    final int position;

    BaseMultiSelectTreeSiftScrollRunnable(BaseMultiSelectTreeSiftItemListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        this.listener.activity.mRvChoosed.smoothScrollToPosition(this.position);
        this.listener.activity.cancelLoad();
        this.listener.activity.updateSelectAllState();
    }
}
