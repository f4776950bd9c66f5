/*
 * Saves a custom notice time chosen in a date-and-time popup. It labels the activity's notice
 * config with the custom-label string and sets the shared Calendar from the pickers with seconds
 * zeroed. It stores the calendar's epoch milliseconds as the value, then refreshes the view and
 * notifies the change listener, in that order.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.util.json.JsonException;
import com.talnodex.waiqin.R;

import java.util.Calendar;

class DateTimeConfirmListener implements View.OnClickListener {
    final Calendar calendar;
    final VisitNoticeTimeActivity activity;
    final DatePicker datePicker;
    final PopupWindow popupWindow;
    final TimePicker timePicker;

    DateTimeConfirmListener(VisitNoticeTimeActivity activity1, DatePicker datePicker1, TimePicker timePicker1, Calendar calendar1, PopupWindow window) {
        activity = activity1;
        datePicker = datePicker1;
        timePicker = timePicker1;
        calendar = calendar1;
        popupWindow = window;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        try {
            activity.noticeConfig.put("label", (Object) StringResources.getString(R.string.zidingyi));
            int year = this.datePicker.getYear();
            int month = this.datePicker.getMonth();
            int day = this.datePicker.getDayOfMonth();
            int hour = this.timePicker.getCurrentHour();
            int minute = this.timePicker.getCurrentMinute();
            // DatePicker months are zero-based like Calendar's, so March arrives as 2 and is
            // passed on unchanged. The calendar given to the constructor is modified in place.
            this.calendar.set(year, month, day, hour, minute, 0);
            this.activity.noticeConfig.put("value", this.calendar.getTimeInMillis());
            this.activity.refreshView();
            this.activity.notifyChangeListener();
        } catch (JsonException jsonException) {
            jsonException.printStackTrace();
        }
        this.popupWindow.dismiss();
    }
}
