/*
 * Forwards a debounced click to the URL settings activity's onClick, where the switch on the
 * clicked view's id decides the action.
 */
package com.talnodex.debugsetting.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TarSwitchListener extends DebouncingOnClickListener {
    final TestServerUrlSettingActivity_ViewBinding binder;
    final TestServerUrlSettingActivity target;

    TarSwitchListener(TestServerUrlSettingActivity_ViewBinding binder, TestServerUrlSettingActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
