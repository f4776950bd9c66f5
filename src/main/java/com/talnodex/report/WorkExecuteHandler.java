/*
 * Handles main-thread messages for the work-execute chart screen and holds the activity only
 * weakly. Each message is ignored once the activity is collected or finishing. Message 1048592
 * triggers a data reload. Message 0 switches the shown fragment.
 */
package com.talnodex.report;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WorkExecuteHandler extends Handler {

    private WeakReference<WorkExecuteChartActivity> activityRef;

    public WorkExecuteHandler(WorkExecuteChartActivity activity) {
        super();
        activityRef = new WeakReference<WorkExecuteChartActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WorkExecuteChartActivity activity = activityRef.get();
        if (activity != null) {
            if (!activity.isFinishing()) {
                switch (msg.what) {
                    case 1048592:
                        activity.reloadData();
                        break;
                    case 0:
                        activity.switchFragment();
                        // Reposting itself makes message 0 a 2000 ms loop that runs until the
                        // activity is gone or finishing.
                        sendEmptyMessageDelayed(0, 2000);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
