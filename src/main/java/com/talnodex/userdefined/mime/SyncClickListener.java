/*
 * Handles the confirm button in sync mode: after passing the click to VdsAgent, it sets the
 * activity's sureButton text to the tongbuzhong___ string and then closes the dialog through
 * closeDialog.
 */
package com.talnodex.userdefined.mime;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class SyncClickListener implements View.OnClickListener {
	SyncClickListener(PageViewDialogActivity activity) {
		super();
		this.activity = activity;
	}

	final PageViewDialogActivity activity;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.sureButton.setText(StringResources.getString(R.string.tongbuzhong___));
		activity.closeDialog();
	}
}
