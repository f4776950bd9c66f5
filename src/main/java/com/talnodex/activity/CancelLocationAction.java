/*
 * Cancel callback for the location-failure dialog. Confirming it does nothing further, leaving
 * location stopped.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CancelLocationAction implements DialogCallback {
    final AttendanceLocationListener owner;

    CancelLocationAction(AttendanceLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
    }
}
