/*
 * Runnable that closes the progress dialog held by the DialogManager instance obtained for the
 * given EmpTrajDetailActivity.
 */
package com.talnodex.report.module.location;

import com.talnodex.exreport.widget.DialogManager;

class DismissLoadingTask implements Runnable {

	private final EmpTrajDetailActivity activity;

	DismissLoadingTask(EmpTrajDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DialogManager.getInstance(activity).dismissProgressDialog();
	}
}
