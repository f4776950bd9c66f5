package com.talnodex.usercenter.activity;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Long press on the avatar: taken without an action, so releasing it does not also open the
 * profile editor that a tap opens.
 */
class PersonalCenterLongClickListener implements View.OnLongClickListener {
    final PersonalCenterFragment fragment;

    PersonalCenterLongClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public boolean onLongClick(View v) {
        return true;
    }
}
