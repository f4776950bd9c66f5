/*
 * Click listener that hands the click to VdsAgent, then opens the send style choice through
 * showStyleDialog on the send activity.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangSendStyleClickListener implements View.OnClickListener {
    final DuangSendActivity activity;

    DuangSendStyleClickListener(DuangSendActivity duangSendActivity) {
        this.activity = duangSendActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.showStyleDialog();
    }
}
