/*
 * Applies the picked hour and minute to the handler's Calendar while keeping its date part, and
 * formats the result with the handler's dateFormat. It then resolves the call with that string as
 * "value" and dismisses the dialog.
 */
package com.talnodex.plugin.jsbridge;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class TimePickerListener implements TimePickerDialog.OnTimeSetListener {

    final TimePickerHandler handler;
    final Calendar C;

    TimePickerListener(TimePickerHandler handler, Calendar C) {
        this.handler = handler;
        this.C = C;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        C.set(Calendar.HOUR_OF_DAY, hour);
        C.set(Calendar.MINUTE, minute);

        String value = handler.dateFormat.format(C.getTime());

        handler.resolveField("value", value);
        handler.timePickerDialog.dismiss();
    }
}
