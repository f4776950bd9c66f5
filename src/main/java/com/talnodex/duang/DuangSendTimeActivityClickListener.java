/*
 * Click listener for DuangSendTimeActivity that hands the click to VdsAgent, then calls close on
 * that activity; it keeps only that reference.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangSendTimeActivityClickListener implements View.OnClickListener {
    final DuangSendTimeActivity activity;

    DuangSendTimeActivityClickListener(DuangSendTimeActivity duangSendTimeActivity) {
        activity = duangSendTimeActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.close();
    }
}
