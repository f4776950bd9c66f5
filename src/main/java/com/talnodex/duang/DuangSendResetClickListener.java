/*
 * Click listener that hands the click to VdsAgent, then calls resetPicture on the send activity,
 * holding only the activity reference.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangSendResetClickListener implements View.OnClickListener {
    final DuangSendActivity activity;

    DuangSendResetClickListener(DuangSendActivity duangSendActivity) {
        activity = duangSendActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.resetPicture();
    }
}
