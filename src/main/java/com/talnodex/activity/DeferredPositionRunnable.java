/*
 * Scrolls the selected list of the owner's CommonRecentEmpActivity to a position and refreshes its
 * count. It is posted to the list so that this runs after the list has processed the change.
 */
package com.talnodex.activity;

class DeferredPositionRunnable implements Runnable {
    final RecentItemClickListener owner;
    final int position;

    DeferredPositionRunnable(RecentItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.selectedList.scrollToPosition(this.position);
        owner.activity.refreshCount();
    }
}
