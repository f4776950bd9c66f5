/*
 * Applies a date picked on the organisation screen. The shared calendar is set to that day and its
 * epoch milliseconds become the activity's selected time. The title is then updated and records
 * are reloaded for the current template and organisation before the picker is dismissed.
 */
package com.talnodex.userdefined.daily;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class OrganizationDateListener implements DatePickerDialog.OnDateSetListener {
    final DailyOrganizationActivity activity;
    final Calendar calendar;

    OrganizationDateListener(DailyOrganizationActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only year, zero-based month and day are changed; the calendar keeps its existing
        // time-of-day fields.
        calendar.set(year, month, dayOfMonth);
        activity.selectedTime = calendar.getTime().getTime();
        activity.updateTitle();
        activity.loadRecords(activity.currentTemplate, activity.orgCode, "" + activity.selectedTime, false);
        activity.datePicker.dismiss();
    }
}
