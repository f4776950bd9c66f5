/*
 * Debounced click handler, built with a view binding and its activity, that forwards each click
 * ButterKnife's debouncing lets through to the activity's onClick.
 */
package com.talnodex.treesift.ui;

import android.view.View;

class BaseIndexSiftClickListener extends butterknife.internal.DebouncingOnClickListener {

    final BaseIndexSiftActivity_ViewBinding binder;
    final BaseIndexSiftActivity activity;

    BaseIndexSiftClickListener(BaseIndexSiftActivity_ViewBinding binder, BaseIndexSiftActivity siftActivity) {
        this.binder = binder;
        this.activity = siftActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
