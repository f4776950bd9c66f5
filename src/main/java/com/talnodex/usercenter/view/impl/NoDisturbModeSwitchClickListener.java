package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding as NewMessageNotificationSwitchClickListener, bound to a different view; the activity's
 * onClick tells the views apart.
 */
class NoDisturbModeSwitchClickListener extends DebouncingOnClickListener{
    final NewMessageNotificationSettingActivity$$ViewBinder binder;
    final NewMessageNotificationSettingActivity activity;

    NoDisturbModeSwitchClickListener(NewMessageNotificationSettingActivity$$ViewBinder binder, NewMessageNotificationSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // All five listeners share one activity handler, so behaviour per view lives in onClick.
        this.activity.onClick(view);
    }
}
