/*
 * Applies a time picked in the dialog to the sign-in or sign-out window of
 * AttendanceSetTimeActivity. The picked time becomes a Date, adjustRange derives a new TimeRange
 * from it, and checkRange decides whether that range may be used.
 */
package com.talnodex.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.text.ParseException;
import java.util.Date;

class SignTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final AttendanceSetTimeActivity activity;

    SignTimeSetListener(AttendanceSetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // The hour and minute become milliseconds since the epoch, which TimeRange formats in GMT.
        // For 9:05 that is (9*3600+5*60)*1000 = 32,700,000 ms, and 23:59 gives 86,340,000 ms,
        // which still fits in an int.
        TimeRange newTimeRange = activity.adjustRange(new Date((hourOfDay * 3600 + minute * 60) * 1000), activity.timeRange);
        try {
            // checkRange returning false means no conflict, so the range is applied. type 0 writes
            // the sign-in start and end times, and any other type writes the sign-out ones.
            if (!activity.checkRange(newTimeRange)) {
                if (activity.type == 0) {
                    activity.autoChock.setSign_in_end_time(newTimeRange.getEndTimeText());
                    activity.autoChock.setSign_in_start_time(newTimeRange.getStartTimeText());
                } else {
                    activity.autoChock.setSign_out_end_time(newTimeRange.getEndTimeText());
                    activity.autoChock.setSign_out_start_time(newTimeRange.getStartTimeText());
                }
                activity.timeRange = newTimeRange;
                activity.showTimeRange(activity.timeRange);
                activity.timePicker.dismiss();
            } else {
                // On conflict the dialog stays open, and the toast names the opposite window:
                // sign-out for type 0 and sign-in otherwise.
                int resId = activity.type == 0 ? R.string.conflict_with_sign_out : R.string.conflict_with_sign_in;
                ToastUtil.showToastResOnUiThread(activity, resId);
            }
        } catch (ParseException e) {
            activity.timePicker.dismiss();
        }
    }
}
