/*
 * Retry callback for the location-failure dialog that restarts locating on the attendance screen.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class RetryLocationAction implements DialogCallback {
    final AttendanceLocationListener owner;

    RetryLocationAction(AttendanceLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.locationHelper.startLocation();
    }
}
