/*
 * Closes the owning PageViewDialogActivity when clicked, after first passing the click to
 * VdsAgent; the dialog attaches it to the root of its inflated dialog view.
 */
package com.talnodex.userdefined.mime;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseClickListener implements View.OnClickListener {
	CloseClickListener(PageViewDialogActivity activity) {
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
