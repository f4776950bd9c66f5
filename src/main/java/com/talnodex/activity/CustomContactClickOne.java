/*
 * Passes a debounced click on to CustomContactDetailActivity.onClick, where the clicked view picks
 * the action. DebouncingOnClickListener ignores taps that follow too quickly.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomContactClickOne extends DebouncingOnClickListener {
    final CustomContactDetailActivity_ViewBinding binder;
    final CustomContactDetailActivity activity;

    CustomContactClickOne(CustomContactDetailActivity_ViewBinding binder, CustomContactDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
