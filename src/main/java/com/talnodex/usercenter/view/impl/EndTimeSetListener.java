/*
 * Receives the time picked in the end-time dialog that setFourthOptions opens, and hands it to the
 * presenter as a NotDisturbTime.
 */
package com.talnodex.usercenter.view.impl;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.talnodex.usercenter.notify.NotDisturbTime;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NewMessageNotificationSettingActivity activity;

    EndTimeSetListener(NewMessageNotificationSettingActivity newMessageNotificationSettingActivity) {
        this.activity = newMessageNotificationSettingActivity;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // The dialog is built in 24-hour mode, so hourOfDay is 0–23; picking 22:30 passes
        // NotDisturbTime(22, 30) to bindListener.
        activity.presenter.bindListener(new NotDisturbTime(hourOfDay, minute));
    }
}
