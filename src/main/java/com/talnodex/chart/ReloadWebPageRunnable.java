/*
 * Runnable that calls requestWorkAnalysis with the activity's requestParams, an empty string and
 * null.
 */
package com.talnodex.chart;

class ReloadWebPageRunnable implements Runnable {
    final JobAnalysisActivity activity;

    ReloadWebPageRunnable(JobAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestWorkAnalysis(activity.requestParams, "", null);
    }
}
