/*
 * Runs main-thread messages for the visit-rank chart screen and reaches the activity only through
 * a weak reference. Nothing is done once that reference is cleared or the activity is finishing.
 * Message 1048592 reloads the data, and message 0 switches the visible fragment.
 */
package com.talnodex.report;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class VisitRankHandler extends Handler {

    private WeakReference<VisitRankChartActivity> activityRef;

    public VisitRankHandler(VisitRankChartActivity activity) {
        super();
        activityRef = new WeakReference<VisitRankChartActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        VisitRankChartActivity activity = activityRef.get();
        if (activity != null) {
            if (!activity.isFinishing()) {
                switch (msg.what) {
                    case 1048592:
                        activity.reloadData();
                        break;
                    case 0:
                        activity.switchFragment();
                        // Reposting message 0 repeats the fragment switch every 2000 ms until the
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
