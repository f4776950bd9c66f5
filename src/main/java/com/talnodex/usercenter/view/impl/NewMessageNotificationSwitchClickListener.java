/*
 * Passes each click that Butter Knife's DebouncingOnClickListener lets through, with its View, to
 * NewMessageNotificationSettingActivity.onClick. The debounce drops repeat clicks that arrive
 * before the first one is handled.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class  NewMessageNotificationSwitchClickListener extends DebouncingOnClickListener {
    final NewMessageNotificationSettingActivity$$ViewBinder binder;
    final NewMessageNotificationSettingActivity activity;

    NewMessageNotificationSwitchClickListener(NewMessageNotificationSettingActivity$$ViewBinder binder, NewMessageNotificationSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
