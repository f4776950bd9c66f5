/*
 * Forwards a debounced click to the URL settings activity's onClick, where the clicked view's id,
 * not this class, chooses the server preset.
 */
package com.talnodex.debugsetting.view.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Server178Listener extends DebouncingOnClickListener {
    final TestServerUrlSettingActivity_ViewBinding binder;
    final TestServerUrlSettingActivity target;

    Server178Listener(TestServerUrlSettingActivity_ViewBinding binder, TestServerUrlSettingActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick(view);
    }
}
