/*
 * Forwards a debounced click to the options menu activity's onClick, where only the tv_back id
 * triggers an action and other ids do nothing.
 */
package com.talnodex.debugsetting.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OptionClickListener extends DebouncingOnClickListener {
    final DebugSettingOptionActivity_ViewBinding binder;
    final DebugSettingOptionActivity target;

    OptionClickListener(DebugSettingOptionActivity_ViewBinding binder, DebugSettingOptionActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
