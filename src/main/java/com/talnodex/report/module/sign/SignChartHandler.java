/*
 * Drives the chart activity from its message queue through a weak reference, so queued messages
 * never keep a finished activity alive. Message 1048592 reloads the data, and message 0 switches
 * the fragment.
 */
package com.talnodex.report.module.sign;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SignChartHandler extends Handler {
    /**
     * The activity.
     */
    private WeakReference<SignManageChartActivity> activityRef;

    public SignChartHandler(SignManageChartActivity activity) {
        activityRef = new WeakReference<SignManageChartActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        final SignManageChartActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1048592:
                activity.reloadData();
                break;
            case 0:
                activity.switchFragment();
                // Message 0 reschedules itself every 2000 ms, and this loop runs until the
                // activity is finishing or has been collected.
                this.sendEmptyMessageDelayed(0, 2000);
                break;

            default:
                break;
        }
    }
}
