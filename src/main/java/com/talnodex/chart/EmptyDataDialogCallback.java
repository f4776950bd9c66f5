/*
 * Callback for the no-data alert in JobAnalysisHandler; confirming it re-enables the activity's
 * top-right button.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class EmptyDataDialogCallback implements DialogCallback {
    final JobAnalysisHandler activity;

    EmptyDataDialogCallback(JobAnalysisHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.activity.topRightButton.setEnabled(true);
    }
}
