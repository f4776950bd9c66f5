/*
 * Receives the time picked in the start-time dialog that setThirdOptions opens, and hands it to
 * the presenter as a NotDisturbTime.
 */
package com.talnodex.usercenter.view.impl;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.talnodex.usercenter.notify.NotDisturbTime;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final NewMessageNotificationSettingActivity activity;

    StartTimeSetListener(NewMessageNotificationSettingActivity newMessageNotificationSettingActivity) {
        this.activity = newMessageNotificationSettingActivity;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // The picker is in 24-hour mode, so hourOfDay is 0–23; choosing 08:15 passes
        // NotDisturbTime(8, 15) to unbindListener.
        activity.presenter.unbindListener(new NotDisturbTime(hourOfDay, minute));
    }
}
