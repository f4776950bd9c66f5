package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced binding for a LoadingActivity click, forwarded to its onClick.
 */
class LoadingBackClickListener extends DebouncingOnClickListener {
    final LoadingActivity$$ViewBinder binder;
    final LoadingActivity activity;

    LoadingBackClickListener(LoadingActivity$$ViewBinder binder, LoadingActivity loadingActivity) {
        this.binder = binder;
        this.activity = loadingActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
