/*
 * Switches the camera screen between its front and back cameras on click, or shows a toast when
 * the device reports only one camera.
 */
package com.talnodex.camera;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class CameraSwitchButtonListener implements View.OnClickListener {

    final CameraActivity activity;

    CameraSwitchButtonListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // With a single camera there is nothing to switch to, so the current camera is left
        // running.
        if (Camera.getNumberOfCameras() == 1) {
            Toast toast = Toast.makeText(activity,
                    StringResources.getString(R.string.baoqian_nindeshoujibuzhichi1), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // The facing of the id from getCameraId decides the target: front moves to the back
            // id, back moves to the front id, and any other facing leaves cameraId as it was.
            Camera.getCameraInfo(activity.getCameraId(), cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                activity.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                activity.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            activity.initCamera(activity.surfaceHolder);
        }
    }
}
