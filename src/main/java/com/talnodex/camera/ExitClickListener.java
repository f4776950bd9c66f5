/*
 * Exit button handler: tracks the click, releases the activity's resources, then finishes it.
 */
package com.talnodex.camera;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ExitClickListener implements View.OnClickListener {
    final CameraActivity activity;

    ExitClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Uses the same tracking code as the close button, but this path also calls
        // releaseResources before finish.
        UserTrack.trackClick("fh");
        activity.releaseResources();
        activity.finish();
    }
}
