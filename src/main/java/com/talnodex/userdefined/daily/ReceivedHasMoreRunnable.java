/*
 * When run, marks the received-daily fragment's list view as having more data.
 */
package com.talnodex.userdefined.daily;

import java.util.Random;

class ReceivedHasMoreRunnable implements Runnable {
    final ReceivedDailyFragment fragment;

    ReceivedHasMoreRunnable(ReceivedDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Random();
        fragment.listView.setHasMore(true);
    }
}
