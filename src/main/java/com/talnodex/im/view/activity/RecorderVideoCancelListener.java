/*
 * Finishes RecorderVideoActivity when its dialog button is pressed, whichever button it was, after
 * reporting the click to VdsAgent. Finishing is the only action; the dialog itself is not
 * dismissed here.
 */
package com.talnodex.im.view.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RecorderVideoCancelListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    RecorderVideoCancelListener(RecorderVideoActivity recordervideoactivity) {
        this.activity = recordervideoactivity;

    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialoginterface, int i) {
        VdsAgent.onClick(this,dialoginterface,i);
        this.activity.finish();
    }

}
