/*
 * Click listener that hands the click to VdsAgent, then calls toggleRemind on the confirm
 * activity; it keeps no state beyond that activity reference.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangConfirmBackListener implements View.OnClickListener {
    final DuangConfirmActivity activity;

    DuangConfirmBackListener(DuangConfirmActivity duangConfirmActivity) {
        activity = duangConfirmActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.toggleRemind();
    }
}
