/*
 * Callback for the code 3 alert in JobAnalysisHandler. Confirming re-enables the top-right button,
 * reached through the handler's activity field.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class NetworkUnreachableCallback implements DialogCallback {
    final JobAnalysisHandler activity;

    NetworkUnreachableCallback(JobAnalysisHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.activity.topRightButton.setEnabled(true);
    }
}
