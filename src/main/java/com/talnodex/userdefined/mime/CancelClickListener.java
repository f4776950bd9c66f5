/*
 * Closes the owning PageViewDialogActivity when clicked, after first passing the click to
 * VdsAgent; the dialog sets it on its confirm button when listenerParam is -1.
 */
package com.talnodex.userdefined.mime;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements View.OnClickListener {
	CancelClickListener(PageViewDialogActivity activity) {
		super();
		this.activity = activity;
	}

	final PageViewDialogActivity activity;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.closeDialog();
	}
}
