/*
 * Drives the chart activity from the main-thread message queue while holding it only through a
 * weak reference, so a pending message does not keep the activity alive.
 */
package com.talnodex.report.module.project;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ChartRefreshHandler extends Handler {
    private WeakReference<ProjectReportChartActivity> activityRef;

    public ChartRefreshHandler(ProjectReportChartActivity activity) {
        this.activityRef = new WeakReference<ProjectReportChartActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ProjectReportChartActivity activity = activityRef.get();
        // A message that arrives after the activity is collected or while it is finishing is
        // dropped, and that also ends the repeat loop.
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 0:
                    activity.switchFragment();
                    // Reposts itself, so message 0 switches the fragment every 2000 ms until the
                    // check above fails.
                    sendEmptyMessageDelayed(0, 2000);
                    break;
                case 0x100010:
                    activity.reloadData();
                    break;
            }
        }
    }
}
