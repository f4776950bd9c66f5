/*
 * Handles a click on the first button of NoSaveEleAlertActivity. It passes the click to the
 * GrowingIO agent, finishes the activity, and runs the first callback if set.
 */
package com.talnodex.exreport.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NoSaveAlertClickListener implements View.OnClickListener {
    final NoSaveEleAlertActivity activity;

    NoSaveAlertClickListener(NoSaveEleAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.finish();
        // showNoSaveAlert always stores a null first callback, so from that path this button only
        // closes the alert.
        if (this.activity.firstCallback != null) {
            this.activity.firstCallback.onConfirm();
        }
    }
}
