package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Second debounced binding with the same target, onClick(View).
 */
class BaseTreeSiftSecondClickListener extends DebouncingOnClickListener {
    final BaseTreeSiftActivity$$ViewBinder binder;
    final BaseTreeSiftActivity activity;

    BaseTreeSiftSecondClickListener(BaseTreeSiftActivity$$ViewBinder binder, BaseTreeSiftActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
