/*
 * Passes a debounced click to the URL settings activity's onClick. Whatever view this is attached
 * to, that method's switch on the view id picks the presenter call.
 */
package com.talnodex.debugsetting.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImAccountSwitchListener extends DebouncingOnClickListener {
    final TestServerUrlSettingActivity_ViewBinding binder;
    final TestServerUrlSettingActivity target;

    ImAccountSwitchListener(TestServerUrlSettingActivity_ViewBinding binder, TestServerUrlSettingActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
