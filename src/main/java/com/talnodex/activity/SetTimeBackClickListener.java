/*
 * Passes debounced back clicks to AttendanceSetTimeActivity.onClick, the handler shared with the
 * begin- and end-time listeners; the View argument is what separates them.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetTimeBackClickListener extends DebouncingOnClickListener {
    final AttendanceSetTimeActivity_ViewBinding binder;
    final AttendanceSetTimeActivity activity;

    SetTimeBackClickListener(AttendanceSetTimeActivity_ViewBinding binder, AttendanceSetTimeActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
