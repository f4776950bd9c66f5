/*
 * A click listener that reports each click to VdsAgent and then dismisses the GuideDialog it was
 * built with; TipHelper attaches it to a tip's confirm button.
 */
package com.talnodex.config;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.GuideDialog;

final class DismissClickListener implements View.OnClickListener {
	final GuideDialog tipPopup;

	DismissClickListener(GuideDialog popup) {
		this.tipPopup = popup;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		tipPopup.dismiss();
	}
}
