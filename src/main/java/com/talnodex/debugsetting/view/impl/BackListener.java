/*
 * Forwards a debounced click to the URL settings activity's onClick, which picks the action from
 * the clicked view's id, not from this listener's class.
 */
package com.talnodex.debugsetting.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackListener extends DebouncingOnClickListener {
    final TestServerUrlSettingActivity_ViewBinding binder;
    final TestServerUrlSettingActivity target;

    BackListener(TestServerUrlSettingActivity_ViewBinding binder, TestServerUrlSettingActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
