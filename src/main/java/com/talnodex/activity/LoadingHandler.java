/*
 * Drives LoadingActivity's start-up flow from messages. Code 0 starts the customer sync and
 * schedules the move to the main screen, 1 advances the progress display, 2 shows the failure
 * state, and Integer.MIN_VALUE opens the main screen. The activity is held weakly, so a message
 * that arrives after the activity is collected does nothing.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.application.SOSApplication;
import com.talnodex.log.Logger;
import com.talnodex.sync.CustomerSyncManager;

import java.lang.ref.WeakReference;

class LoadingHandler extends Handler {
    private WeakReference<LoadingActivity> activityRef;

    public LoadingHandler(LoadingActivity activity) {
        super();
        activityRef = new WeakReference<LoadingActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingActivity activity = activityRef.get();
        if (null != activity) {
            switch (msg.what) {
                case 0: {// load customer list
                    // Once this case ends, the Integer.MIN_VALUE message scheduled here arrives
                    // 500 ms later and calls goToMain.
                    CustomerSyncManager.getInstance(SOSApplication.getAppContext()).syncCustomers();
                    // end activity
                    sendEmptyMessageDelayed(Integer.MIN_VALUE, 500L);
                    Logger.info(LoadingActivity.logTag, "progress ===== 100");
                    break;
                }
                case 1: {// update progress
                    int percent = (Integer) msg.obj;
                    // Only a rise in progress animates. With lastProgress at 40, a 30 is dropped
                    // and a 60 animates over 500 ms.
                    if (percent > activity.lastProgress) {
                        activity.animateProgress(percent, 500);
                        Logger.info(LoadingActivity.logTag, "progress ===== " + percent);
                    }
                    break;
                }
                case 2: {// load failure
                    // canRetry is already true by the time showFailed runs.
                    activity.canRetry = true;
                    activity.showFailed();
                    break;
                }
                case Integer.MIN_VALUE: {
                    activity.goToMain();
                    break;
                }
            }
        }
    }

}
