package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Third debounced binding with the same target, onClick(View).
 */
class BaseTreeSiftThirdClickListener extends DebouncingOnClickListener {
    final BaseTreeSiftActivity_ViewBinding binder;
    final BaseTreeSiftActivity activity;

    BaseTreeSiftThirdClickListener(BaseTreeSiftActivity_ViewBinding binder, BaseTreeSiftActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
