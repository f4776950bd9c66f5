/*
 * Dialog choice listener for the send style list: the tapped position indexes sendStyleOptions,
 * the chosen style goes into sendInfo, and the activity refreshes the send info views.
 */
package com.talnodex.duang;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangSendChoiceListener implements DialogInterface.OnClickListener {
    final DuangSendActivity activity;
    final int index;

    DuangSendChoiceListener(DuangSendActivity duangSendActivity, int dialogId) {
        activity = duangSendActivity;
        index = dialogId;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        this.activity.sendInfo.setSendStyle(this.activity.sendStyleOptions[which]);
        this.activity.refreshSendInfoViews();
        // removeDialog with the id given at construction drops the managed dialog, so showing it
        // again builds it anew.
        this.activity.removeDialog(this.index);
    }
}
