/*
 * Click handler for the capture button: it logs the tap under tracking key "pz", then either
 * starts a photo through the activity or, when no camera is open, shows a short toast and stops.
 */
package com.talnodex.camera;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class CaptureClickListener implements View.OnClickListener {
    final CameraActivity activity;
    CaptureClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Tracking happens before the camera check, so taps are counted even when no photo can be
        // taken.
        UserTrack.trackClick("pz");
        if(CameraActivity.camera == null) {
            Toast toast = Toast.makeText(activity, StringResources.getString(R.string.qingzaishezhizhongqiyongpaizhaoquan), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }
        activity.takePhoto();
    }
}
