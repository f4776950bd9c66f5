/*
 * Turns the OK press in the leave-period dialog into the page's answer. The two picker positions
 * index the fragment's day and hour option arrays, trimDuration shortens the joined text, and the
 * result is resolved as {"data": period} on the fragment's uploadCallback.
 */
package com.talnodex.plugin;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.json.JSONException;
import org.json.JSONObject;

class LeavePeriodConfirmListener implements DialogInterface.OnClickListener  {
    final LeavePeriodHandler parent;
    final NumberPicker picker;
    final NumberPicker hourPicker;

    LeavePeriodConfirmListener(LeavePeriodHandler parent, NumberPicker dayPicker, NumberPicker hourPicker) {
        this.parent = parent;
        this.picker = dayPicker;
        this.hourPicker = hourPicker;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        int value = picker.getValue();
        int hourValue = hourPicker.getValue();

        // LeavePeriodHandler set each picker's values to run from 0 to the array length minus one,
        // so the values index the arrays directly. The day text and hour text are joined with one
        // space, the form that trimDuration checks for.
        String original = parent.parent.fragment.dayOptions[picker.getValue()] + " "
                + parent.parent.fragment.hourOptions[hourPicker
                .getValue()];

        String period = parent.parent.trimDuration(original);
        JSONObject json = new JSONObject();
        try {
            json.put("data", period);
            parent.parent.fragment.uploadCallback.resolve(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
