/*
 * Forwards a click on the bound view to the dialog's own ok handler and passes the clicked view
 * through unchanged.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AlertOkListener implements View.OnClickListener {
    private final AlertDialog dialog;

    AlertOkListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.ok(v);
    }
}
