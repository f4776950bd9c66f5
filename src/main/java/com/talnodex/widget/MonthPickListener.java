/*
 * Receives a DatePickerBuilder dialog's result, either the picked date as millis and text or a
 * cancel.
 */
package com.talnodex.widget;

public interface MonthPickListener {

    void onDateSelected(long ms, String date);
    void onCancel();
}
