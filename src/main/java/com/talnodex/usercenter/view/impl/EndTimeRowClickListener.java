/*
 * Forwards a debounced tap on the end-time row (rl_end_time) to
 * NewMessageNotificationSettingActivity.onClick.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EndTimeRowClickListener extends DebouncingOnClickListener  {
    final NewMessageNotificationSettingActivity$$ViewBinder binder;
    final NewMessageNotificationSettingActivity activity;

    EndTimeRowClickListener(NewMessageNotificationSettingActivity$$ViewBinder newMessageNotificationSettingActivity$$ViewBinder, NewMessageNotificationSettingActivity newMessageNotificationSettingActivity) {
        this.binder = newMessageNotificationSettingActivity$$ViewBinder;
        this.activity = newMessageNotificationSettingActivity;
    }

    @Override
    public void doClick(View view) {
        // For rl_end_time, onClick calls presenter.refreshFourthOption(). That is the start of the
        // path that can open the end-time picker.
        activity.onClick(view);
    }
}
