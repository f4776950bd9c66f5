/*
 * Lets a date field be filled only through a date dialog. The constructor builds the dialog once,
 * starting at the current date in the device time zone, and every tap shows it.
 * DatePickerDateSetListener writes the chosen date back and closes the dialog through the
 * datePicker field.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

import java.util.Calendar;
import java.util.TimeZone;

public class DatePickerClickListener implements View.OnClickListener {
    DatePickerDialog datePicker = null;
    public DatePickerClickListener(Activity activity, EditText dateEditText){
        // Not focusable, so the field takes no typed input.
        dateEditText.setFocusable(false);
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDateSetListener(this,dateEditText);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // An activity embedded in another uses its parent as the dialog's context.
        Activity parentAct = activity.getParent() == null ? activity : activity.getParent();
        datePicker = new DatePickerDialog(parentAct, DatePickerDialog.THEME_HOLO_LIGHT, dateListener, y, m, d);
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackView(v, StringResources.getString(R.string.riqi));
        // The constructor always creates a DatePickerDialog, so the dialog is shown through
        // VdsAgent.showDialog.
        if(!(datePicker instanceof DatePickerDialog)){
            datePicker.show();
        }else {
            VdsAgent.showDialog(datePicker);
        }
    }
}
