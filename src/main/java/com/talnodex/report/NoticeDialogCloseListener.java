/*
 * Click handler for the notice dialog that reports the click to VdsAgent and then asks
 * NoticeDialogActivity to close the dialog.
 */
package com.talnodex.report;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NoticeDialogCloseListener implements View.OnClickListener {
	final NoticeDialogActivity activity;

	NoticeDialogCloseListener(NoticeDialogActivity noticeDialogActivity) {
		this.activity = noticeDialogActivity;
	}

	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.closeDialog();
	}
}
