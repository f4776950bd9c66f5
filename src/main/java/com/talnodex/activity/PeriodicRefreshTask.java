/*
 * Self-rescheduling refresh for the attendance screen. Each run restarts locating, resets the POI
 * panel, clears both stored locations and queues activity.refreshTask 60 seconds later on the
 * uptime clock.
 */
package com.talnodex.activity;

import android.os.SystemClock;
import android.view.View;

class PeriodicRefreshTask implements Runnable {
    final AttendanceManageActivity activity;

    PeriodicRefreshTask(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.locationHelper.startLocation();
        activity.updatePoiPanel(View.VISIBLE, View.GONE, View.VISIBLE, "", View.GONE, false);
        // Both locations are cleared so that a submission or late address callback cannot use a
        // fix from the previous cycle.
        activity.selectedLocation = null;
        activity.currentLocation = null;
        long nextTime = SystemClock.uptimeMillis() + 60000;
        // The loop continues only as long as activity.refreshTask is this runnable. Removing that
        // callback from uiHandler stops it.
        activity.uiHandler.postAtTime(activity.refreshTask, nextTime);
    }
}
