/*
 * Relays debounced clicks to the activity's shared onClick, handing over the clicked View. Butter
 * Knife's base class suppresses repeat clicks arriving before the first is handled.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class  VoiceSwitchClickListener extends DebouncingOnClickListener {
    final NewMessageNotificationSettingActivity$$ViewBinder binder;
    final NewMessageNotificationSettingActivity activity;

    VoiceSwitchClickListener(NewMessageNotificationSettingActivity$$ViewBinder binder, NewMessageNotificationSettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
