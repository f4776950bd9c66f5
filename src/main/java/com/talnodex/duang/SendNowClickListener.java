/*
 * Passes each click to VdsAgent and then has the send-time activity pick immediate sending through
 * selectSendNow.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 立即发送
 */
class SendNowClickListener implements View.OnClickListener {
    final DuangSendTimeActivity activity;

    SendNowClickListener(DuangSendTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.selectSendNow();
    }
}
