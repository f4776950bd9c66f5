/*
 * Closing handler: passes the click to VdsAgent, records it with UserTrack under fh, then finishes
 * the ContinuousCameraActivity given at construction. Unlike the pause variant, it does not call
 * cancelTimer.
 */
package com.talnodex.camera;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class LogAndFinishClickListener implements View.OnClickListener {
    final ContinuousCameraActivity activity;

    LogAndFinishClickListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("fh");
        activity.finish();
    }
}
