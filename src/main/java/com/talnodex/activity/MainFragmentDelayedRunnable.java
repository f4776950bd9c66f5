/*
 * Wraps MainFragmentActivity.checkServerExpire in a Runnable so that it can be posted or
 * scheduled.
 */
package com.talnodex.activity;

class MainFragmentDelayedRunnable implements Runnable {

    final MainFragmentActivity activity;

    MainFragmentDelayedRunnable(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.checkServerExpire();

    }
}
