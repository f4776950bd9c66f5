/*
 * Scrolls the activity's selected list to a position, then refreshes the selection count. It is
 * meant to be posted so it runs after pending list updates.
 */
package com.talnodex.activity;

class DeferredRemoveRunnable implements Runnable {
    final CommonRecentEmpActivity activity;
    final int position;

    DeferredRemoveRunnable(CommonRecentEmpActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.selectedList.scrollToPosition(this.position);
        this.activity.refreshCount();
    }
}
