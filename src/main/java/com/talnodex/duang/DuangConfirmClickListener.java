/*
 * Click handler that logs the tap with VdsAgent and then closes the DuangConfirmActivity it was
 * built with, so the activity passed in must not be null.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangConfirmClickListener implements View.OnClickListener {
    final DuangConfirmActivity confirmActivity;

    DuangConfirmClickListener(DuangConfirmActivity confirmActivity) {
        this.confirmActivity = confirmActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tap is recorded before close() finishes the activity.
        VdsAgent.onClick(this, v);
        confirmActivity.close();
    }
}
