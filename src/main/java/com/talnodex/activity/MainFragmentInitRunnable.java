/*
 * Runs MainFragmentActivity's start-up steps in this order: start the upgrade service, register
 * the upgrade and location receivers, then start the common alarm.
 */
package com.talnodex.activity;

import com.talnodex.util.AlarmTools;

class MainFragmentInitRunnable implements Runnable {
    final MainFragmentActivity activity;

    MainFragmentInitRunnable(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.startUpgradeService();
        activity.registerUpgradeReceivers();
        activity.registerLocationReceiver();
        AlarmTools.startCommonAlarm(activity);
    }
}
