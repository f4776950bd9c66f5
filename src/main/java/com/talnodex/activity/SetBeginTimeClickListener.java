/*
 * Routes begin-time clicks to AttendanceSetTimeActivity.onClick, with ButterKnife's
 * DebouncingOnClickListener dropping rapid repeat taps before doClick runs; only the passed View
 * distinguishes this call.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetBeginTimeClickListener extends DebouncingOnClickListener {
    final AttendanceSetTimeActivity_ViewBinding binder;
    final AttendanceSetTimeActivity activity;

    SetBeginTimeClickListener(AttendanceSetTimeActivity_ViewBinding binder, AttendanceSetTimeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
