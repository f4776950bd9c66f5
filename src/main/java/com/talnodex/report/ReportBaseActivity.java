/*
 * Base for report activities that load their data only on the first resume, through the subclass's
 * loadData; later resumes skip loading until shouldLoad is set true again. markDirty raises the
 * public dataChanged flag for other code to check.
 */
package com.talnodex.report;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.report.module.ReportFilter;

public abstract class ReportBaseActivity extends UserTrackActivity {
	
	public boolean dataChanged = false;
	public boolean shouldLoad = true;
	private final CancelCallback callback = new OwnerViewRefreshCancelListener(this);
	private ReportFilter reportFilter;
	
	public ReportFilter getReportFilter() {
		return reportFilter;
	}
	
	public void markDirty() {
		dataChanged = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (shouldLoad) {
			shouldLoad = false;
			loadData();
		}
	}
	
	public abstract void loadData();
	public abstract void refreshOwnerView();
}
