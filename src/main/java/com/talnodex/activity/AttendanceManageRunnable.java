/*
 * Defers a GPS check for AttendanceManageActivity: when run, it passes the activity to
 * ActivityHelper.checkGpsEnabled.
 */
package com.talnodex.activity;

import com.talnodex.util.ActivityHelper;

class AttendanceManageRunnable implements Runnable {
    /**
     * 活动
     */
    final AttendanceManageActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    AttendanceManageRunnable(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityHelper.checkGpsEnabled(activity);
    }
}
