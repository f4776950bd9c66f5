/*
 * Relays a debounced click to CleanDataActivity.onClick and passes the clicked view on unchanged.
 */
package com.talnodex.usercenter.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CleanDataBackClickListener extends DebouncingOnClickListener  {
    final CleanDataActivity$$ViewBinder binder;
    final CleanDataActivity activity;

    CleanDataBackClickListener(CleanDataActivity$$ViewBinder cleanDataActivity$$ViewBinder, CleanDataActivity cleanDataActivity) {
        this.binder = cleanDataActivity$$ViewBinder;
        this.activity = cleanDataActivity;
    }

    @Override
    public void doClick(View view) {
        // The debouncing base class calls doClick only for a click that is not a rapid repeat of
        // the previous one.
        activity.onClick(view);
    }
}
