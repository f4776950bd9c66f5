/*
 * Click listener that hands the click to VdsAgent, then calls confirmExit on the send activity;
 * the listener itself never finishes the activity.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangSendExitClickListener implements View.OnClickListener {
    final DuangSendActivity activity;

    DuangSendExitClickListener(DuangSendActivity duangSendActivity) {
        this.activity = duangSendActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.confirmExit();
    }
}
