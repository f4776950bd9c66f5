/*
 * Confirms the captured photo: after tracking the click it returns the image path and location
 * info to the caller as RESULT_OK and closes the camera screen.
 */
package com.talnodex.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ConfirmClickListener implements View.OnClickListener {
    final CameraActivity activity;

    ConfirmClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("qd");

        Bundle b = new Bundle();//照片路径 位置
        b.putString("imgfilepath", activity.imagePath);
        b.putString("poiInfo", activity.getPoiInfo());
        // The extras are merged into the activity's launching intent, which is then reused as the
        // result data.
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtras(b));
        activity.finish();
    }
}
