/*
 * Dismisses the Dialog captured at construction when the bound view is tapped, then calls
 * RecorderVideoActivity.sendVideo with null.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RecorderVideoSendListener implements View.OnClickListener {
    final RecorderVideoActivity activity;
   final Dialog dialog;

    RecorderVideoSendListener(RecorderVideoActivity recordervideoactivity, Dialog dialog) {
        this.activity = recordervideoactivity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        // The dialog is closed before sending, so it is closed even if sendVideo throws.
        dialog.dismiss();
        activity.sendVideo(null);
    }
}
