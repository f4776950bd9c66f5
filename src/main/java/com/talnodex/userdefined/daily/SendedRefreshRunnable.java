/*
 * When run, starts the sent-daily fragment's refresh layout refreshing from code.
 */
package com.talnodex.userdefined.daily;

class SendedRefreshRunnable implements Runnable {
    final SendedDailyFragment fragment;

    SendedRefreshRunnable(SendedDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh();
    }
}
