/*
 * Runnable that redraws SelectGroupActivity's group list by notifying its adapter. Android expects
 * this call on the UI thread.
 */
package com.talnodex.activity;

class SelectGroupRefreshTask implements Runnable {
    final SelectGroupActivity activity;
    SelectGroupRefreshTask(SelectGroupActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.groupAdapter.notifyDataSetChanged();
    }
}
