/*
 * Sends each click that passes DebouncingOnClickListener's repeat filter on to
 * NewMessageNotificationSettingActivity.onClick. The clicked View is passed along unchanged.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class  VibrateSwitchClickListener extends DebouncingOnClickListener {
    final NewMessageNotificationSettingActivity$$ViewBinder binder;
    final NewMessageNotificationSettingActivity activity;

    VibrateSwitchClickListener(NewMessageNotificationSettingActivity$$ViewBinder binder, NewMessageNotificationSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
