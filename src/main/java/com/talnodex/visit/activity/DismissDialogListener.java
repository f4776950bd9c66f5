/*
 * Handles the close button of OpenDetailTask's tip dialog: it reports the click to VdsAgent and
 * dismisses the dialog it was built with. The owner task is stored but onClick does not use it.
 */
package com.talnodex.visit.activity;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissDialogListener implements android.view.View.OnClickListener {
    final OpenDetailTask owner;

    final Dialog dialog;

    DismissDialogListener(OpenDetailTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.dismiss();
    }
}
