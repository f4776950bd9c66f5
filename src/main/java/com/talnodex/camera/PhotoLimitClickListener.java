/*
 * Shutter handler for ContinuousCameraActivity: it refuses with a toast once the photo list
 * reaches maxCount, and otherwise takes a photo when the activity's static camera field is set.
 */
package com.talnodex.camera;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class PhotoLimitClickListener implements View.OnClickListener {
    final ContinuousCameraActivity activity;

    PhotoLimitClickListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("pz");

        // Uses >=, so with maxCount 9 any press while nine paths are stored is refused.
        if (activity.imagePaths.size() >= activity.maxCount) {
            Toast toast = Toast.makeText(activity, "已到达拍照上限", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // With no open camera a toast is shown and the method returns before takePhoto.
            if (ContinuousCameraActivity.camera == null) {
                Toast toast = Toast.makeText(activity,
                        StringResources.getString(R.string.qingzaishezhizhongqiyongpaizhaoquan), Toast.LENGTH_SHORT);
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
}
