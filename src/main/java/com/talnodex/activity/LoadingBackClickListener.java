/*
 * Butter Knife debounced click binding for LoadingActivity's back view; doClick hands the clicked
 * view to the activity's shared onClick. The base class ignores clicks that arrive before the
 * previous one has been handled.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoadingBackClickListener extends DebouncingOnClickListener {
    final LoadingActivity_ViewBinding binder;
    final LoadingActivity activity;

    LoadingBackClickListener(LoadingActivity_ViewBinding binder, LoadingActivity loadingActivity) {
        this.binder = binder;
        this.activity = loadingActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
