package com.talnodex.plugin.jsbridge;

import android.app.DatePickerDialog;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.plugin.jsbridge.request.DatetimeRequest;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * biz.util.datepicker: shows a date picker preset to the given value and answers the picked date
 * in the given format, or ERROR_USER_CANCELLED.
 */
class PendingHandler extends JsResultHandler<DatetimeRequest> {

    final PendingFactory owner;
    SimpleDateFormat dateFormat;
    DatePickerDialog datePickerDialog;

    PendingHandler(PendingFactory owner, boolean async) {
        super(async);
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
            reject("ERROR_BAD_ARGUMENT");
            return null;
        }
        final Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.setTime(date);
        datePickerDialog = new DatePickerDialog(owner.host.activity, new PendingDateListener(this, c),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setCancelable(false);
        datePickerDialog.setOnCancelListener(new PendingCancelListener(this));
        VdsAgent.showDialog(datePickerDialog);
        return null;
    }

    /**
     * Answers the picked date in the request's format.
     */
    static class PendingDateListener implements DatePickerDialog.OnDateSetListener {

        final PendingHandler handler;
        final Calendar c;

        PendingDateListener(PendingHandler handler, Calendar c) {
            this.handler = handler;
            this.c = c;
        }

        @Override
        public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            handler.resolveField("value", handler.dateFormat.format(c.getTime()));
            handler.datePickerDialog.dismiss();
        }
    }

    /**
     * A cancelled picker rejects the call.
     */
    static class PendingCancelListener implements android.content.DialogInterface.OnCancelListener {

        final PendingHandler handler;

        PendingCancelListener(PendingHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onCancel(android.content.DialogInterface dialog) {
            handler.reject("ERROR_USER_CANCELLED");
        }
    }
}
