package com.talnodex.plugin;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener that passes the click to VdsAgent.onClick and then finishes the held
 * PluginActivity, closing that screen.
 */
class FinishClickListener implements View.OnClickListener {
    final PluginActivity activity;

    FinishClickListener(PluginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
