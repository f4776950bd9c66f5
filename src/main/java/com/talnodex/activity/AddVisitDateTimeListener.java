/*
 * Confirms a date-and-time pick made in a popup on the add-visit screen. The activity's visit
 * helper builds the chosen Calendar from the pickers, and a pick in the past is rejected with a
 * toast. Otherwise the pick becomes the start of the range for type 1 or the end for any other
 * type, and repetition is then reset for multi-day ranges. The popup is dismissed in either case.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.util.Calendar;

class AddVisitDateTimeListener implements View.OnClickListener {
    final AddVisitActivity activity;
    final DatePicker datePicker;
    final PopupWindow popupWindow;
    final TimePicker timePicker;
    final int type;

    AddVisitDateTimeListener(AddVisitActivity activity1, int type1, DatePicker datePicker1, TimePicker timePicker1, PopupWindow window) {
        activity = activity1;
        type = type1;
        datePicker = datePicker1;
        timePicker = timePicker1;
        popupWindow = window;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        boolean valid = false;
        Calendar selected = this.activity.visitHelper.getSelectedCalendar(type, this.datePicker, this.timePicker);
        Calendar now = Calendar.getInstance();
        // All-day visits are compared against midnight of today, timed visits against the current
        // instant. For example, picking today 09:00 at 15:00 passes with the box checked but is
        // rejected with it unchecked.
        if (this.activity.wholeDayCheckBox.isChecked()) {
            long todayStart = DateUtils2.truncateToDay(now);
            if (selected.getTimeInMillis() < todayStart) {
                valid = true;
            }
        } else if (selected.getTimeInMillis() < now.getTimeInMillis()) {
            valid = true;
        }
        // The flag is set when the pick lies before the threshold, and then nothing is stored.
        if (valid) {
            ToastUtil.showLongToast(this.activity, StringResources.getString(R.string.qingxuanzejintianjiyihouderi));
        } else {
            if (this.type == 1) {
                this.activity.syncDateRange(selected, null);
            } else {
                this.activity.syncDateRange(null, selected);
            }
            this.activity.resetRepeatIfMultiDay();
        }
        this.popupWindow.dismiss();
    }
}
