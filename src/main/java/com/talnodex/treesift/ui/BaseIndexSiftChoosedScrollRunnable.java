/*
 * Runnable that, when run, smooth-scrolls rvChoosed to the position captured at construction and
 * then calls updateConfirmText on the same activity.
 */
package com.talnodex.treesift.ui;

class BaseIndexSiftChoosedScrollRunnable implements Runnable {
    final BaseIndexSiftActivity activity;
    final int position;

    BaseIndexSiftChoosedScrollRunnable(BaseIndexSiftActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.rvChoosed.smoothScrollToPosition(this.position);
        this.activity.updateConfirmText();
    }
}
