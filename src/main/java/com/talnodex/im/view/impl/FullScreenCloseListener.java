package com.talnodex.im.view.impl;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Closes the full-screen content when the text is tapped; the analytics hook runs before finish.
 */
class FullScreenCloseListener implements View.OnClickListener {
    final FullScreenContentActivity activity;

    FullScreenCloseListener(FullScreenContentActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.finish();
    }
}
