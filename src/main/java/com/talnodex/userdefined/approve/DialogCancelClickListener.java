/*
 * Dismisses the dialog owned by LogTemplateDialog when the cancel view is tapped, after reporting
 * the click to the instrumentation agent.
 */
package com.talnodex.userdefined.approve;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogCancelClickListener implements View.OnClickListener {
    final LogTemplateDialog owner;

    DialogCancelClickListener(LogTemplateDialog owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.dialog.dismiss();
    }
}
