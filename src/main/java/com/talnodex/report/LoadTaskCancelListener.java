/*
 * Passes a cancel callback from a widget on to the report activity's cancelLoadTask method.
 */
package com.talnodex.report;

import com.talnodex.exreport.widget.CancelCallback;

class LoadTaskCancelListener implements CancelCallback {
    final BaseReportActivity activity;

    LoadTaskCancelListener(BaseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.cancelLoadTask();
    }
}
