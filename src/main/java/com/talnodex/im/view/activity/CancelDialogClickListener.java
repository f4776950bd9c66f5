/*
 * Forwards a click to the held dialog's cancel method, passing the clicked view along after the
 * click has been reported to VdsAgent.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDialogClickListener implements View.OnClickListener {
	final AlertDialog dialog;

	CancelDialogClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.cancel(v);
    }
}
