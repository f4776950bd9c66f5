/*
 * Flash toggle for ContinuousCameraActivity: devices without a flash get a toast; otherwise the
 * flash is toggled and the button icon follows the result.
 */
package com.talnodex.camera;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class FlashToggleClickListener implements View.OnClickListener {
    final ContinuousCameraActivity activity;

    FlashToggleClickListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tracked under the same code as the flash button of CameraActivity.
        UserTrack.trackClick("sgd");

        // hasFlash comes from the activity, so it must already be set when the first click
        // arrives.
        if (!activity.hasFlash) {
            Toast toast = Toast.makeText(activity,
                    StringResources.getString(R.string.baoqian_nindeshoujibuzhichi12), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // A true result means the flash is now on and selects the openlight drawable; false
            // selects closelight.
            if (activity.toggleFlash()) {// 当前闪光灯（开启即按下）
                activity.flashButton.setImageDrawable(activity.context.getResources()
                        .getDrawable(R.drawable.openlight));
            } else {// 闭合
                activity.flashButton.setImageDrawable(activity.context.getResources()
                        .getDrawable(R.drawable.closelight));
            }
        }
    }
}
