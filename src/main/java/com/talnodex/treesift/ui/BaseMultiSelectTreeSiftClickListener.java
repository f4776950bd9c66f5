package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding; unlike the index variant it calls onClick() with no view.
 */
class BaseMultiSelectTreeSiftClickListener extends DebouncingOnClickListener {
    final BaseMultiSelectTreeSiftActivity$$ViewBinder binder;
    final BaseMultiSelectTreeSiftActivity activity;

    BaseMultiSelectTreeSiftClickListener(BaseMultiSelectTreeSiftActivity$$ViewBinder binder, BaseMultiSelectTreeSiftActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick();
    }
}
