/*
 * Butterknife debounced click listener that passes the clicked view to the index sift activity's
 * onClick; DebouncingOnClickListener drops rapid repeat clicks before doClick is reached.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseIndexSiftClickListener2 extends DebouncingOnClickListener {
    final BaseIndexSiftActivity_ViewBinding binder;
    final BaseIndexSiftActivity activity;

    BaseIndexSiftClickListener2(BaseIndexSiftActivity_ViewBinding binder, BaseIndexSiftActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
