/*
 * Message handler for the schedule detail screen. It shows the keyboard for message 1, closes the
 * soft input for message 2 and ignores other codes.
 */
package com.talnodex.visit.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ScheduleDetailHandler extends Handler {
    /**
     * Weak, so queued messages do not keep the screen alive. Once the screen is collected,
     * messages are dropped.
     */
    private WeakReference<ScheduleDetailProsOrCus> activityRef;

    ScheduleDetailHandler(ScheduleDetailProsOrCus activity) {
        activityRef = new WeakReference<ScheduleDetailProsOrCus>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ScheduleDetailProsOrCus activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.showKeyboard();
                    break;
                case 2:
                    activity.closeSoftInput();
                    break;
                default:
                    break;
            }
        }
    }
}
