/*
 * Toggles the flash on the camera screen: without a flash unit it shows a toast, otherwise it
 * flips the flash through the activity and swaps the button icon to match.
 */
package com.talnodex.camera;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class FlashClickListener implements View.OnClickListener {

    final CameraActivity activity;

    FlashClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("sgd");

        // hasFlash is read from the activity rather than probed here, so it must be set before
        // clicks arrive.
        if (!activity.hasFlash) {
            Toast toast = Toast.makeText(activity,
                    StringResources.getString(R.string.baoqian_nindeshoujibuzhichi12), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            // The return value of toggleFlash is taken as the new state: true shows the openlight
            // icon, false the closelight one.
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
