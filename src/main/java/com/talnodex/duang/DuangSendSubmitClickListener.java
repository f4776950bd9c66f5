/*
 * Click listener that hands the click to VdsAgent, then calls validateAndSend, leaving all
 * checking and sending to the send activity.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangSendSubmitClickListener implements View.OnClickListener {
    final DuangSendActivity activity;

    DuangSendSubmitClickListener(DuangSendActivity duangSendActivity) {
        activity = duangSendActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.validateAndSend();
    }
}
