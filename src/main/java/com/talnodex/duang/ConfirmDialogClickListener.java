/*
 * Handles a pick in the send-style dialog: the picked index selects an entry of the activity's
 * sendStyles array, a reminder is sent with it, and the dialog is closed.
 */
package com.talnodex.duang;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击对话框中的选项，发送提醒
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final DuangConfirmActivity activity;

    ConfirmDialogClickListener(DuangConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The index is used as is, so the dialog's items must be in the same order as sendStyles.
        activity.sendRemindNow(activity.sendStyles[which]);
        dialog.dismiss();
    }
}
