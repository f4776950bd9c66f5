/*
 * Click handler for the cancel button of the approval template dialog, installed by
 * ApproveTemplatePagerAdapter. It reaches the activity through that adapter and dismisses the
 * activity's createDialog.
 */
package com.talnodex.userdefined.approve;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ApproveCancelClickListener implements View.OnClickListener {
    final ApproveTemplatePagerAdapter parent;

    ApproveCancelClickListener(ApproveTemplatePagerAdapter parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        parent.activity.createDialog.dismiss();
    }
}
