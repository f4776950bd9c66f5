/*
 * Click handler that passes the click to VdsAgent and then calls finish on the
 * ContinuousCameraActivity it was constructed with; it records nothing else.
 */
package com.talnodex.camera;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishClickListener implements View.OnClickListener {
    final ContinuousCameraActivity activity;

    FinishClickListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
