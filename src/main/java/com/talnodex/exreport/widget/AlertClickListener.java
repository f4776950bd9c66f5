/*
 * Handles a click on an AlertActivity's first button. It passes the click to the GrowingIO agent,
 * finishes the activity, and then runs the activity's first callback if one was set.
 */
package com.talnodex.exreport.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AlertClickListener implements View.OnClickListener {
    final AlertActivity activity;

    AlertClickListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The finish call comes before the callback, so a null firstCallback just closes the
        // alert.
        this.activity.finish();
        if (this.activity.firstCallback != null) {
            this.activity.firstCallback.onConfirm();
        }
    }
}
