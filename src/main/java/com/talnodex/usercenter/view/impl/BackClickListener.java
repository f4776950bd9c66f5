/*
 * Forwards a tap on the back view (tv_back, wired in the view binder) to
 * NewMessageNotificationSettingActivity.onClick. Butter Knife's debouncing base class drops rapid
 * repeat taps.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener  {
    final NewMessageNotificationSettingActivity$$ViewBinder binder;
    final NewMessageNotificationSettingActivity activity;

    BackClickListener(NewMessageNotificationSettingActivity$$ViewBinder newMessageNotificationSettingActivity$$ViewBinder, NewMessageNotificationSettingActivity newMessageNotificationSettingActivity) {
        this.binder = newMessageNotificationSettingActivity$$ViewBinder;
        this.activity = newMessageNotificationSettingActivity;
    }

    @Override
    public void doClick(View view) {
        // The activity's onClick chooses its action by view id; for tv_back it calls
        // presenter.back().
        activity.onClick(view);
    }
}
