/*
 * Handles the positive button of the datetime dialog. It writes the picked date and time into the
 * shared Calendar and formats that with the handler's dateFormat. It then resolves the JavaScript
 * call with the string as "value" and closes the dialog.
 */
package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

class DatetimeConfirmListener implements DialogInterface.OnClickListener {

    final DatetimePickerHandler handler;
    final Calendar C;
    final DatePicker datePicker;
    final TimePicker timePicker;

    DatetimeConfirmListener(DatetimePickerHandler handler, Calendar C, DatePicker datePicker, TimePicker timePicker) {
        this.handler = handler;
        this.C = C;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Only year through minute are set, so seconds and milliseconds keep what C held from the
        // initial date; getMonth is zero-based, as Calendar expects.
        C.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        String value = handler.dateFormat.format(C.getTime());
        handler.resolveField("value", value);
        dialog.dismiss();
    }
}
