/*
 * Debounced click listener bound for the multi-select tree activity; each accepted click calls the
 * activity's parameterless onClick, so the handler is not told which view was clicked.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseMultiSelectTreeSiftClickListener extends DebouncingOnClickListener {
    final BaseMultiSelectTreeSiftActivity_ViewBinding binder;
    final BaseMultiSelectTreeSiftActivity activity;

    BaseMultiSelectTreeSiftClickListener(BaseMultiSelectTreeSiftActivity_ViewBinding binder, BaseMultiSelectTreeSiftActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick();
    }
}
