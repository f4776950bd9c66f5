/*
 * Passes each click to VdsAgent and then opens the send-time activity's time picker through
 * showTimePicker.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 小时，分钟
 */
class SendTimeTimeClickListener implements View.OnClickListener{
    final DuangSendTimeActivity activity;

    SendTimeTimeClickListener(DuangSendTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showTimePicker();
    }
}
