/*
 * Tap listener for OpenView: after reporting the tap to VdsAgent, it starts the 300 ms animation
 * when the callback is missing or not yet opened.
 */
package com.talnodex.report.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenClickListener implements View.OnClickListener {

    final OpenView view;

    OpenClickListener(OpenView view) {
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if ((view.callback == null || !view.callback.isOpened())) {
            // Skips the start while an animation is running, so repeated taps don't restart it.
            if(!view.animationRunnable.isRunning()){
                view.animationRunnable.start(300L);
            }
        }
    }
}
