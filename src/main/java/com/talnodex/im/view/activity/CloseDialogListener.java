/*
 * Closes a dialog opened from the group settings screen when its bound view is clicked. Unlike the
 * cancel listener, it records no tracked click and changes no group state.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseDialogListener implements View.OnClickListener {
    private final IMGroupSettingActivity activity;
    private final Dialog dialog;

    CloseDialogListener(IMGroupSettingActivity activity, Dialog dialog) {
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
