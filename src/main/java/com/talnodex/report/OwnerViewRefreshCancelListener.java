/*
 * Cancel callback that asks the report activity to refresh its owner view whenever the cancel
 * action fires.
 */
package com.talnodex.report;

import com.talnodex.exreport.widget.CancelCallback;

class OwnerViewRefreshCancelListener implements CancelCallback {
    final ReportBaseActivity activity;

    OwnerViewRefreshCancelListener(ReportBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.refreshOwnerView();
    }
}
