/*
 * Runnable that smoothly scrolls the activity's rvChoosed list to a stored position, then
 * refreshes the confirm text via updateConfirmText.
 */
package com.talnodex.treesift.ui;

class BaseIndexSiftChoosedScrollAction implements Runnable {
    final BaseIndexSiftActivity activity;
    final int position;

    BaseIndexSiftChoosedScrollAction(BaseIndexSiftActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.rvChoosed.smoothScrollToPosition(this.position);
        this.activity.updateConfirmText();
    }
}
