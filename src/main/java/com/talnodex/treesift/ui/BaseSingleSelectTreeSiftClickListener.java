/*
 * Debounced click listener for the single-select tree activity; an accepted click calls the
 * activity's onClick with no arguments, so the clicked view is not passed along.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseSingleSelectTreeSiftClickListener extends DebouncingOnClickListener {
    final BaseSingleSelectTreeSiftActivity_ViewBinding binder;
    final BaseSingleSelectTreeSiftActivity activity;

    BaseSingleSelectTreeSiftClickListener(BaseSingleSelectTreeSiftActivity_ViewBinding binder, BaseSingleSelectTreeSiftActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick();
    }
}
