/*
 * Closes a dialog opened from the group settings screen when its bound view is clicked. Like
 * CloseDialogListener, it records no tracked click and sends no group request.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogListener implements View.OnClickListener {
    private final IMGroupSettingActivity activity;
    private final Dialog dialog;

    DismissDialogListener(IMGroupSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.dismiss();
    }
}
