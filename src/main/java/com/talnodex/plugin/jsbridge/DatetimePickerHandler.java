/*
 * Shows a date-and-time picker dialog for a JavaScript call and finishes the call later through
 * listeners. execute parses the request's value with its format and seeds a Calendar and the
 * inflated pickers from it. It then shows the dialog and returns null. DatetimeConfirmListener
 * resolves with the formatted pick, and DatetimeCancelListener rejects on cancel. Both listeners
 * use this handler, and the confirm listener reads its dateFormat field and shares the same
 * Calendar instance.
 */
package com.talnodex.plugin.jsbridge;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.plugin.jsbridge.request.DatetimeRequest;
import com.talnodex.waiqin.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

class DatetimePickerHandler extends JsResultHandler<DatetimeRequest> {

    private AlertDialog dialog;
    final DatetimePickerFactory owner;
    /**
     * Set in execute before the dialog appears; DatetimeConfirmListener formats the result with
     * it, so the output follows the same pattern as the input.
     */
    SimpleDateFormat dateFormat;

    DatetimePickerHandler(DatetimePickerFactory owner, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.owner = owner;
    }

    @Override
    protected JSONObject execute(DatetimeRequest argument) {
        dateFormat = new SimpleDateFormat(argument.getFormat());

        Date date = new Date();
        try {
            // A null or empty value leaves date as the current time, so the pickers open on the
            // present moment.
            if (!TextUtils.isEmpty(argument.getValue())) {
                date = dateFormat.parse(argument.getValue());
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // 参数错误
            reject("ERROR_BAD_ARGUMENT");
            // Returning here skips the dialog entirely, so the call receives only this rejection.
            return null;
        }

        final Calendar C = Calendar.getInstance();
        C.setTime(date);

        LinearLayout linearLayout = (LinearLayout) owner.owner.activity.getLayoutInflater().inflate(R.layout.common_datetime,
                null);
        final DatePicker datePicker = (DatePicker) linearLayout.findViewById(R.id.datepicker);
        final TimePicker timePicker = (TimePicker) linearLayout.findViewById(R.id.timepicker);

        // Blocking descendant focus keeps the pickers' inner text fields from taking keyboard
        // focus.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        datePicker.init(C.get(Calendar.YEAR), C.get(Calendar.MONTH),
                C.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setCurrentHour(C.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(C.get(Calendar.MINUTE));
        timePicker.setIs24HourView(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(owner.owner.activity, R.style.js_dialog)
                .setTitle(StringResources.getString(R.string.qingxuanze)).setView(linearLayout)
                .setPositiveButton(StringResources.getString(R.string.queding), new DatetimeConfirmListener(this, C, datePicker, timePicker))
                .setCancelable(true);
        dialog = VdsAgent.showAlertDialogBuilder(builder);
        // The cancel listener rejects with "ERROR_USER_CANCELLED" when this cancelable dialog is
        // cancelled, such as with the back key.
        dialog.setOnCancelListener(new DatetimeCancelListener(this));
        return null;
    }
}
