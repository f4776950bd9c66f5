/*
 * Debounced listener for the top-right view of the tree activity; it forwards the clicked view to
 * the activity's onClick, the same handler the back and close listeners use.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseTreeSiftTopRightClickListener extends DebouncingOnClickListener {
    final BaseTreeSiftActivity_ViewBinding binder;
    final BaseTreeSiftActivity activity;

    BaseTreeSiftTopRightClickListener(BaseTreeSiftActivity_ViewBinding binder, BaseTreeSiftActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
