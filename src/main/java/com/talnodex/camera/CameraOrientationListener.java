/*
 * Sorts device rotation readings into four coarse buckets and, only when the bucket changes,
 * recomputes the activity's displayOrientation from the current camera's mounting angle and
 * facing; enable and disable reset the bucket so the next reading always counts as a change.
 */
package com.talnodex.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;

class CameraOrientationListener extends OrientationEventListener {
    final CameraActivity activity;
    private int orientationBucket = UI_DEFAULT;

    public CameraOrientationListener(CameraActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // -1 is the unknown reading given while the device is near flat, so the previous result is
        // kept.
        if (orientation == -1) {
            return;
        }
        // Readings from 315 upward and below 45 stay in bucket 1; exactly 45 also stays 1, since
        // the last branch needs more than 45.
        int nextOrientation = 1;
        if (orientation < 315 && orientation >= 45) {
            if (orientation < 315 && orientation >= 225) {
                nextOrientation = 3;
            } else if (orientation < 225 && orientation >= 135) {
                nextOrientation = 2;
            } else if (orientation < 135 && orientation > 45) {
                nextOrientation = 4;
            }
        }
        try {
            if (orientationBucket != nextOrientation) {
                orientationBucket = nextOrientation;
                android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
                Camera.getCameraInfo(activity.getCameraId(), cameraInfo);
                // Round to nearest 90 degree
                orientation = ((orientation + 45) / 90 * 90);
                // Example: a back camera mounted at 90 with a reading of 100 rounds the reading to
                // 90, giving (90 + 90) % 360 = 180.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    activity.displayOrientation = (cameraInfo.orientation - orientation + 180) % 360;
                } else {
                    activity.displayOrientation = (cameraInfo.orientation + orientation) % 360;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enable() {
        super.enable();
        orientationBucket = UI_DEFAULT;
    }

    @Override
    public void disable() {
        super.disable();
        orientationBucket = UI_DEFAULT;
    }

    private static final int UI_DEFAULT = 0;
}
