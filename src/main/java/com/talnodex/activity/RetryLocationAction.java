package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class RetryLocationAction implements DialogCallback {
    final AttendanceLocationListener owner;

    RetryLocationAction(AttendanceLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.activity.locationHelper.startLocation();
    }
}
