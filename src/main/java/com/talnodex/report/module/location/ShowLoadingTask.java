/*
 * Runnable that shows DialogManager's wait dialog with the loading string for
 * EmpTrajDetailActivity.
 */
package com.talnodex.report.module.location;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class ShowLoadingTask implements Runnable {

	private final EmpTrajDetailActivity activity;

	ShowLoadingTask(EmpTrajDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DialogManager.getInstance(activity).showWaitDialog(StringResources.getString(R.string.zhengzaijiazai___));
		// Cancelability is set after the dialog is shown, on the same DialogManager instance for
		// this activity.
		DialogManager.getInstance(activity).setCancelable(true);
	}

}
