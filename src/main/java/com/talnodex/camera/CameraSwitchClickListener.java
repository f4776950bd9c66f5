/*
 * Toggles ContinuousCameraActivity between its front and back cameras on click; when the device
 * reports just one camera it only shows a toast.
 */
package com.talnodex.camera;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class CameraSwitchClickListener implements View.OnClickListener {
    final ContinuousCameraActivity activity;

    CameraSwitchClickListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        // Only one camera means there is nothing to toggle, so the running camera is kept.
        if (Camera.getNumberOfCameras() == 1) {
            Toast toast = Toast.makeText(activity,
                    StringResources.getString(R.string.baoqian_nindeshoujibuzhichi1), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // Reads the facing of the id returned by getCameraId and picks the opposite facing
            // constant; a facing that is neither front nor back keeps the old id.
            Camera.getCameraInfo(activity.getCameraId(), cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                activity.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                activity.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            // The new id is stored on the activity before initCamera runs again on the same
            // surface holder.
            activity.initCamera(activity.surfaceHolder);
        }
    }
}
