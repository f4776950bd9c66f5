/*
 * Callback for the code 2 alert in JobAnalysisHandler. Confirming re-enables the top-right button,
 * reached through the handler's activity field.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class NetworkErrorRefreshCallback implements DialogCallback {
    final JobAnalysisHandler activity;

    NetworkErrorRefreshCallback(JobAnalysisHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.activity.topRightButton.setEnabled(true);
    }
}
