/*
 * A Handler that turns messages into GPSCollectChartActivity calls: one code reloads data, and
 * code 0 switches fragments and reposts itself every two seconds.
 */
package com.talnodex.report;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GPSCollectChartHandler extends Handler {

    /**
     * A weak reference, so pending messages do not keep the activity alive.
     */
    private WeakReference<GPSCollectChartActivity> activityRef;

    public GPSCollectChartHandler(GPSCollectChartActivity mCollectChartActivity) {
        activityRef = new WeakReference<>(mCollectChartActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        GPSCollectChartActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            // activity没了，拜拜呗~
            return;
        }

        switch (msg.what) {
            case 1048592:
                activity.reloadData();
                break;
            case 0:
                activity.switchFragment();
                // Reposting creates a repeating rotation, which stops once the activity is gone or
                // finishing because the early return posts nothing.
                sendEmptyMessageDelayed(0, 2000L);
                break;
        }
    }
}
