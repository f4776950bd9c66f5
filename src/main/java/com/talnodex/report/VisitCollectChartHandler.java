/*
 * Handles timed messages for the visit chart screen while holding the activity only through a
 * WeakReference, so queued messages do not keep a closed screen reachable.
 */
package com.talnodex.report;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class VisitCollectChartHandler extends Handler {
    private WeakReference<VisitCollectChartActivity> activityRef;

    public VisitCollectChartHandler(VisitCollectChartActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        VisitCollectChartActivity activity = activityRef.get();
        // Messages that arrive after the activity is collected or finishing are dropped, and this
        // also ends the repeating code-0 loop.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 0:
                activity.switchFragment();
                // Code 0 re-posts itself every 2000 ms, so once it starts the fragment keeps
                // switching until the activity finishes.
                this.sendEmptyMessageDelayed(0, 2000);
                break;

            // This code only triggers a data reload.
            case 1048592:
                activity.reloadData();
                break;

            default:
                break;
        }
    }
}
