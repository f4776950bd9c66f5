/*
 * Passes each click to VdsAgent and then has the send-time activity return its result through
 * returnResult.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击确定后 返回结果
 */
class SendTimeResultListener implements View.OnClickListener {
    final DuangSendTimeActivity activity;

    SendTimeResultListener(DuangSendTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.returnResult();
    }
}
