/*
 * Click handler that reports the click to VdsAgent, then closes the notice dialog through
 * NoticeDialogActivity, exactly as the close listener does.
 */
package com.talnodex.report;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NoticeDialogDismissListener implements View.OnClickListener {
	final NoticeDialogActivity activity;

	NoticeDialogDismissListener(NoticeDialogActivity noticeDialogActivity) {
		this.activity = noticeDialogActivity;
	}

	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.closeDialog();
	}
}
