/*
 * Reports the click to VdsAgent and dismisses ScheduleOrgChooseActivity.createDialog, read from
 * the activity at click time, without delivering any result. It is the cancel counterpart of
 * ConfirmOrgSearchListener.
 */
package com.talnodex.visit.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissPopupListener implements android.view.View.OnClickListener {
    final ScheduleOrgChooseActivity activity;

    DismissPopupListener(ScheduleOrgChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.createDialog.dismiss();
    }
}
