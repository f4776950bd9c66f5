/*
 * Passes each click to VdsAgent and then calls selectSetTime on the send-time activity.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 稍后发送
 */
class SetTimeClickListener implements View.OnClickListener{
    final DuangSendTimeActivity activity;

    SetTimeClickListener(DuangSendTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.selectSetTime();
    }
}
