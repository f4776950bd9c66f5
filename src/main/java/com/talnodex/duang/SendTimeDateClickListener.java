/*
 * Passes each click to VdsAgent and then opens the send-time activity's date picker through
 * showDatePicker.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 日期
 */
class SendTimeDateClickListener implements View.OnClickListener{
    final DuangSendTimeActivity activity;

    SendTimeDateClickListener(DuangSendTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showDatePicker();
    }
}
