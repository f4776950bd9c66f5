/*
 * Tracks device rotation for ContinuousCameraActivity. It buckets the raw angle into an index from
 * 1 to 4 and, only when that index changes, recomputes the activity's displayOrientation from the
 * camera's sensor orientation.
 */
package com.talnodex.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;

class OrientationChangeListener extends OrientationEventListener {

    final ContinuousCameraActivity activity;

    private int lastOrientationIndex = 1;

    public OrientationChangeListener(ContinuousCameraActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    // 监听角度
    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int tempOrientationIndex = 1;

        // Later checks override earlier ones: 100 degrees ends as index 4, 180 as 2, 270 as 3,
        // while 10 or 330 stay 1.
        if ((orientation < 45) || (orientation >= 45 && orientation < 315)) {
            tempOrientationIndex = 1;
        }

        if (orientation >= 225 && orientation < 315) {
            tempOrientationIndex = 3;
        }

        if (orientation >= 135 && orientation < 225) {
            tempOrientationIndex = 2;
        }

        if (orientation > 45 && orientation < 135) {
            tempOrientationIndex = 4;
        }

        try {
            if (lastOrientationIndex != tempOrientationIndex) {
                lastOrientationIndex = tempOrientationIndex;
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(activity.getCameraId(), info);

                // Rounds to the nearest multiple of 90: 100 becomes 90 and 350 becomes 360.
                orientation = (orientation + 45) / 90 * 90;

                // Front camera with sensor 270 at device 90 gives (270-90+180)%360 = 0; back
                // camera with sensor 90 at device 90 gives (90+90)%360 = 180.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    activity.displayOrientation = (info.orientation - orientation + 180) % 360;
                } else {
                    activity.displayOrientation = (info.orientation + orientation) % 360;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enable() {
        super.enable();
        // Resetting to 1 means only the next band other than 1 after enabling forces a recompute.
        lastOrientationIndex = 1;
    }

    @Override
    public void disable() {
        super.disable();
        lastOrientationIndex = 1;
    }
}
