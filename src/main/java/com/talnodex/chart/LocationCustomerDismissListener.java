/*
 * Click listener for LocationCustomerActivity. Each click is reported to VdsAgent and then
 * dismisses the activity's limitPopup.
 */
package com.talnodex.chart;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LocationCustomerDismissListener implements View.OnClickListener {
	final LocationCustomerActivity locationActivity;
	
	LocationCustomerDismissListener(LocationCustomerActivity activity) {
		this.locationActivity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		locationActivity.limitPopup.dismiss();
	}
}
