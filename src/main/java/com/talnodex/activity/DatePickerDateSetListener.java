/*
 * Writes the date picked in the dialog into the field as year/month/day with a two-digit month and
 * day, then closes the owner's dialog.
 */
package com.talnodex.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DatePickerClickListener owner;
    final EditText dateText;

    DatePickerDateSetListener(DatePickerClickListener owner, EditText dateText) {
        this.owner = owner;
        this.dateText = dateText;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from 0, so the index is raised by one first: month index 2 with
        // day 5 ends in "/03/05".
        ++monthOfYear;
        String m = String.valueOf(monthOfYear);
        String d = String.valueOf(dayOfMonth);
        String text = year + "/" + (monthOfYear < 10 ? "0" + m : m) + "/" + (dayOfMonth < 10 ? "0" + d : d);
        dateText.setText(text);
        owner.datePicker.dismiss();
    }
};
