/*
 * Handles the date dialog's confirm button. It cancels the dialog, passes the picked date to the
 * builder's callback both as local-midnight milliseconds and as a year-month-day string, and then
 * removes managed dialog id 0.
 */
package com.talnodex.widget;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;
import java.util.GregorianCalendar;

class DatePickerPositiveListener implements DialogInterface.OnClickListener {

    final DatePickerBuilder dialog;

    final DatePicker picker;

    DatePickerPositiveListener(DatePickerBuilder dialog, DatePicker picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.cancel();
        // GregorianCalendar uses the default time zone, so the millis are that date's local
        // midnight.
        Calendar cal = new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        // DatePicker months are zero-based, hence the +1. Picking 5 March 2024 gives "2024-3-5",
        // with no zero padding.
        String x = picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth();

        if(dialog.callback != null) {
            dialog.callback.onDateSelected(cal.getTimeInMillis(), x);
        }

        dialog.activity.removeDialog(0);
    }
}
