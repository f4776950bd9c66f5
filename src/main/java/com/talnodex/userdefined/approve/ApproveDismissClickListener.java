/*
 * Click handler that holds ApproveActivity directly and dismisses its createDialog, without going
 * through a pager adapter as the cancel listener does.
 */
package com.talnodex.userdefined.approve;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ApproveDismissClickListener implements View.OnClickListener {
    final ApproveActivity activity;

    ApproveDismissClickListener(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.createDialog.dismiss();
    }
}
