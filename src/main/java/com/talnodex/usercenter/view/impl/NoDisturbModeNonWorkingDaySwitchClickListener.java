/*
 * Forwards debounced clicks, with the clicked View, to the settings activity's onClick. It is one
 * of several listeners that share that single handler, and Butter Knife's base class filters out
 * rapid repeat taps.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class  NoDisturbModeNonWorkingDaySwitchClickListener extends DebouncingOnClickListener {
    final NewMessageNotificationSettingActivity$$ViewBinder binder;
    final NewMessageNotificationSettingActivity activity;

    NoDisturbModeNonWorkingDaySwitchClickListener(NewMessageNotificationSettingActivity$$ViewBinder binder, NewMessageNotificationSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
