/*
 * Closing handler that records the click as fh with UserTrack, then calls cancelTimer on the
 * activity before finish, so the timer is stopped before the screen is torn down.
 */
package com.talnodex.camera;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class LogPauseAndFinishClickListener implements View.OnClickListener {
    final ContinuousCameraActivity activity;

    LogPauseAndFinishClickListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("fh");
        activity.cancelTimer();
        activity.finish();
    }
}
