/*
 * Closes the detail activity's share dialog when tapped, after first reporting the click to the
 * instrumentation agent.
 */
package com.talnodex.userdefined.approve;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseClickListener implements View.OnClickListener {
    final ApprovesDetailActivity activity;

    CloseClickListener(ApprovesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.shareDialog.dismiss();
    }
}
