/*
 * When the location layer reports it is ready, the attendance screen first loads its data with
 * initData and then starts its location animation.
 */
package com.talnodex.activity;

import com.talnodex.location.LocationEventListener;

class AttendanceLocationInit extends LocationEventListener {
    final AttendanceManageActivity activity;

    AttendanceLocationInit(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReady() {
        activity.initData();
        activity.startLocAnimation();
    }
}
