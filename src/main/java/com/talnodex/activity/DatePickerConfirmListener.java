package com.talnodex.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.util.DateFormatHelper;

import java.util.Calendar;

/**
 * Confirm button of the "end repeat" date picker: writes the picked day into the end-repeat field
 * as yyyy年MM月dd日, the form the screen parses back when it saves the rule, and closes the picker.
 */
class DatePickerConfirmListener implements View.OnClickListener {
    final AddVisitActivity activity;
    final DatePicker datePicker;
    final PopupWindow popupWindow;

    DatePickerConfirmListener(AddVisitActivity activity, DatePicker datePicker, PopupWindow popupWindow) {
        this.activity = activity;
        this.datePicker = datePicker;
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        activity.endRepeatText.setText(DateFormatHelper.formatTimestamp(calendar.getTimeInMillis(), "yyyy年MM月dd日"));
        popupWindow.dismiss();
    }
}
