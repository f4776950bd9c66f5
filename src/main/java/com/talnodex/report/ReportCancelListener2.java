package com.talnodex.report;

import com.talnodex.exreport.widget.CancelCallback;

/**
 * Cancels the activity's load task when the loading dialog is cancelled.
 */
class ReportCancelListener2 implements CancelCallback {
    final BaseReportActivity activity;

    ReportCancelListener2(BaseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.cancelLoadTask();
    }
}
