/*
 * Forwards messages to NewCustomerRankChartActivity through a weak reference, so pending messages
 * neither keep the activity alive nor reach it once it is gone or finishing.
 */
package com.talnodex.report;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CustomerRankHandler extends Handler {
	private WeakReference<NewCustomerRankChartActivity> activityRef;

	public CustomerRankHandler(NewCustomerRankChartActivity activity) {
		this.activityRef = new WeakReference<NewCustomerRankChartActivity>(activity);
	}

	public void handleMessage(Message msg) {
		NewCustomerRankChartActivity activity = this.activityRef.get();
		if ((activity == null) || (activity.isFinishing())) {
			return;
		}

		switch (msg.what) {
		case 1048592:
			activity.reloadData();
			break;
		case 0:
			activity.switchFragment();
			// Re-posting itself makes message 0 repeat every 2 seconds for as long as the activity
			// lives.
			sendEmptyMessageDelayed(0, 2000L);
		default:
			break;
		}
	}
}
