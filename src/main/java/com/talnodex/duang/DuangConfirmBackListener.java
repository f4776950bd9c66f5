package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click handler that flips the remind setting on the confirm screen, after first recording the
 * click with the analytics agent.
 */
class DuangConfirmBackListener implements View.OnClickListener {
    final DuangConfirmActivity activity;

    DuangConfirmBackListener(DuangConfirmActivity paramDuangConfirmActivity) {
        activity = paramDuangConfirmActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        VdsAgent.onClick(this, paramView);
        this.activity.toggleRemind();
    }
}
