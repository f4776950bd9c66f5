/*
 * Writes a picked hour and minute into the send-time activity's calendar, then passes the earlier
 * time and the dialog id to the activity's applyPickedTime.
 */
package com.talnodex.duang;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 设置时间回调
 */
class SendTimeTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final DuangSendTimeActivity activity;
    final int dialogId;

    SendTimeTimeSetListener(DuangSendTimeActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        long pre = activity.calendar.getTimeInMillis();
        // Only the hour and minute change; the date and the seconds stay as they were.
        activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        activity.calendar.set(Calendar.MINUTE, minute);
        activity.applyPickedTime(pre, dialogId);

    }

}
