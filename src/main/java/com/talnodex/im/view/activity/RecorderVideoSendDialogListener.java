/*
 * Dismisses the dialog that fired and asks RecorderVideoActivity to send the recorded video,
 * passing null to sendVideo.
 */
package com.talnodex.im.view.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RecorderVideoSendDialogListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    RecorderVideoSendDialogListener(RecorderVideoActivity recordervideoactivity) {
        this.activity = recordervideoactivity;

    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialoginterface, int i) {
        VdsAgent.onClick(this,dialoginterface,i);
        // The dialog is dismissed before sending, whichever of its buttons was pressed.
        dialoginterface.dismiss();
        this.activity.sendVideo(null);
    }

}
