/*
 * Runnable that, when run, makes the refreshLayout of the ApproveByEmployeeActivity it was built
 * with start an automatic refresh.
 */
package com.talnodex.userdefined.approve;

class ApproveByEmployeeRefreshTask implements Runnable {
    final ApproveByEmployeeActivity activity;

    ApproveByEmployeeRefreshTask(ApproveByEmployeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
