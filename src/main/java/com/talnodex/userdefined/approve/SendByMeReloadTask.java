/*
 * Runnable that, when run, makes SendByMeApproveFragment's pullRefreshLayout start an automatic
 * refresh.
 */
package com.talnodex.userdefined.approve;

class SendByMeReloadTask implements Runnable {
    final SendByMeApproveFragment fragment;

    SendByMeReloadTask(SendByMeApproveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullRefreshLayout.autoRefresh();
    }
}
