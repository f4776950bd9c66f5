/*
 * Handles the close button: records the click, then finishes the camera screen without setting any
 * result, unlike the confirm path.
 */
package com.talnodex.camera;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class CloseClickListener implements View.OnClickListener {
    final CameraActivity activity;

    CloseClickListener(CameraActivity activity) {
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
