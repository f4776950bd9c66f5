/*
 * Debounced click listener that passes the clicked view to the tree activity's onClick; the same
 * method also receives close and top-right clicks from sibling listeners.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseTreeSiftBackClickListener extends DebouncingOnClickListener {
    final BaseTreeSiftActivity_ViewBinding binder;
    final BaseTreeSiftActivity activity;

    BaseTreeSiftBackClickListener(BaseTreeSiftActivity_ViewBinding binder, BaseTreeSiftActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
