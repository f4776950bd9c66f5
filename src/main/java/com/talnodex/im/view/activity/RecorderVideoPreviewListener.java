/*
 * Dismisses its dialog and restarts RecorderVideoActivity's camera preview on the activity's
 * surface holder, opening the camera first if none is held. It then shows the activity's preview
 * controls.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.EMLog;

import java.io.IOException;

class RecorderVideoPreviewListener implements View.OnClickListener {
    final RecorderVideoActivity activity;

    final Dialog dialog;

    RecorderVideoPreviewListener(RecorderVideoActivity recordervideoactivity, Dialog dialog1) {
        this.activity = recordervideoactivity;
        this.dialog = dialog1;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        dialog.dismiss();
        if (activity.camera == null)
            activity.openCamera();
        try {
            activity.camera.setPreviewDisplay(activity.surfaceHolder);
            activity.camera.startPreview();
            activity.showPreviewControls();
            return;
        } catch (IOException ioexception) {
            EMLog.e("video", (new StringBuilder()).append("start preview fail ").append(
                    ioexception.getMessage()).toString());
        }
    }
}
