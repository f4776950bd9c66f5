package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Tapping the guide's picture closes the guide, as lifting a finger anywhere else does.
 */
class GuideExplainClickListener implements View.OnClickListener {

    final GuideExplainActivity activity;

    GuideExplainClickListener(GuideExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
