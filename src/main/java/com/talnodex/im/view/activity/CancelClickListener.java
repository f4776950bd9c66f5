/*
 * Handles the cancel button of a dialog opened from the group settings screen. It records a
 * tracked click and then closes the dialog, and it sends no group request.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class CancelClickListener implements View.OnClickListener {
    private final IMGroupSettingActivity activity;
    private final Dialog dialog;

    CancelClickListener(IMGroupSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("qx");
        dialog.dismiss();
    }
}
