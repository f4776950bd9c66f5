/*
 * Builds an AlertDialog holding a DatePicker seeded with the given year, month and day. Its OK and
 * Cancel buttons report back through the MonthPickListener, and both button listeners read
 * callback and activity from this builder. Passing -1 as the day hides the day column, which turns
 * the dialog into a year-and-month picker.
 */
package com.talnodex.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

public class DatePickerBuilder  {

    MonthPickListener callback;

    private int theme;

    private String title;

    private boolean enabled;

    private int year, month, day;

    Activity activity;

    public DatePickerBuilder(Activity ctx,
                             int theme,
                             String title,
                             int year, int month, int day,
                             MonthPickListener callback) {
        this.activity = ctx;
        this.theme = theme;
        this.title = title;
        this.year = year;
        this.month = month;
        this.day = day;
        this.callback = callback;
        this.enabled = true;
    }

    public AlertDialog createDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme);

        DatePicker picker = new DatePicker(builder.getContext());
        picker.setCalendarViewShown(false);
        // The day spinner is found by the platform id "day", and the picker then starts on day 1.
        // For example, year 2024 and month 4 open on the first of that month. Because the day
        // field is overwritten with 1, a second createDialog call on the same builder shows the
        // day column.
        if (day == -1) {
            picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                    .setVisibility(View.GONE);
            day = 1;
        }
        picker.init(year, month, day, null);

        builder.setView(picker);
        builder.setTitle(title);
        // Each button listener holds this builder together with the picker it needs to read.
        builder.setPositiveButton(StringResources.getString(R.string.queding), new DatePickerPositiveListener(this, picker));
        builder.setNegativeButton(StringResources.getString(R.string.quxiao), new DatePickerCancelListener(this));

        return builder.create();
    }
}
