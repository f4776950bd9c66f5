/*
 * Shows a time-only picker for a JavaScript call. execute parses the request value with its format
 * and seeds a Calendar and a 24-hour TimePickerDialog with that hour and minute, then returns
 * null. TimePickerListener later formats the chosen time with dateFormat and resolves the call. It
 * dismisses the dialog through this handler's timePickerDialog field.
 */
package com.talnodex.plugin.jsbridge;

import android.app.TimePickerDialog;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.plugin.jsbridge.request.DatetimeRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

class TimePickerHandler extends JsResultHandler<DatetimeRequest> {

    final TimePickerFactory owner;
    SimpleDateFormat dateFormat;
    TimePickerDialog timePickerDialog;

    TimePickerHandler(TimePickerFactory owner, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.owner = owner;
    }

    @Override
    protected JSONObject execute(DatetimeRequest argument) {
        dateFormat = new SimpleDateFormat(argument.getFormat());

        Date date = new Date();
        try {
            if (!TextUtils.isEmpty(argument.getValue())) {
                date = dateFormat.parse(argument.getValue());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // 参数错误
            reject("ERROR_BAD_ARGUMENT");
            return null;
        }
        // The Calendar uses the default time zone, as the SimpleDateFormat does by default, so the
        // dialog shows the same hour and minute that were parsed.
        final Calendar C = Calendar.getInstance(TimeZone.getDefault());
        C.setTime(date);
        timePickerDialog = new TimePickerDialog(owner.owner.activity, TimePickerDialog.THEME_HOLO_LIGHT,
                new TimePickerListener(this, C), C.get(Calendar.HOUR_OF_DAY), C.get(Calendar.MINUTE), true);
        timePickerDialog.setCancelable(false);
        timePickerDialog.setOnCancelListener(new TimePickerCancelListener(this));
        VdsAgent.showDialog(timePickerDialog);
        return null;
    }
}
