/*
 * Applies a picked date to the send-time activity's shared calendar, rejects any result earlier
 * than now, and stores an accepted time in sendTimeInfo.
 */
package com.talnodex.duang;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 设置日期回调
 */
class SendTimeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DuangSendTimeActivity activity;
    final int dialogId;

    SendTimeDateSetListener(DuangSendTimeActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The old time is saved so a rejected date can be rolled back; set changes only the year,
        // month and day, so the hour and minute already chosen are kept.
        long pre = activity.calendar.getTimeInMillis();
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        // The check compares the full date and time with the current moment, so today with an hour
        // that has already passed is rejected too.
        if (activity.calendar.before(Calendar.getInstance(Locale.CHINA))) {
            Toast toast = Toast.makeText(activity,
                    StringResources.getString(R.string.suoxuanshijianbunengxiaoyudangqian), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            activity.calendar.setTimeInMillis(pre);
        } else {
            activity.sendTimeInfo.setSendTimeTime(activity.calendar.getTimeInMillis());
            activity.refreshView();
        }
        // The dialog is removed in both cases, so the picker is built anew the next time it opens.
        activity.removeDialog(dialogId);
    }

}
