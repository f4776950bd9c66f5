/*
 * When run, stops the refreshing state of the received-daily fragment's refresh layout.
 */
package com.talnodex.userdefined.daily;

class ReceivedStopRefreshRunnable implements Runnable {
    final ReceivedDailyFragment fragment;

    ReceivedStopRefreshRunnable(ReceivedDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.stopRefresh();
    }
}
