/*
 * Runnable that, when run, makes ApproveActivity's refreshLayout start an automatic refresh.
 */
package com.talnodex.userdefined.approve;

class ApproveRefreshTask implements Runnable {
    final ApproveActivity activity;

    ApproveRefreshTask(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
