/*
 * Click listener that hands the click to VdsAgent, then calls openSendTimePicker on the send
 * activity, so choosing a send time starts from that view.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangSendTimePickerClickListener implements View.OnClickListener {
    final DuangSendActivity activity;

    DuangSendTimePickerClickListener(DuangSendActivity duangSendActivity) {
        this.activity = duangSendActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.openSendTimePicker();
    }
}
