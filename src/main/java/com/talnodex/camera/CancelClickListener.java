/*
 * Handles the cancel button: records the click under its own tracking code, then calls cancelPhoto
 * on the camera screen.
 */
package com.talnodex.camera;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class CancelClickListener implements View.OnClickListener {
    final CameraActivity activity;

    CancelClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("qx");
        activity.cancelPhoto();
    }
}
