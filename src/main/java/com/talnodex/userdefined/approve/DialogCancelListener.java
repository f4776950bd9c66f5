/*
 * Dismisses the ExamineTemplateDialog's dialog when its cancel button is tapped, after reporting
 * the click to the GrowingIO agent.
 */
package com.talnodex.userdefined.approve;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialogCancelListener implements View.OnClickListener {
    final ExamineTemplateDialog owner;

    DialogCancelListener(ExamineTemplateDialog owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The dialog is read from the owner at click time, so this works as long as the owner's
        // dialog field is set.
        owner.dialog.dismiss();
    }
}
