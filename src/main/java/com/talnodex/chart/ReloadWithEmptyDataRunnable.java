/*
 * Runnable that sends the work-analysis request with a new, empty JsonArrayWrapper instead of the
 * activity's requestParams, together with an empty string and null.
 */
package com.talnodex.chart;

import com.talnodex.util.json.JsonArrayWrapper;

class ReloadWithEmptyDataRunnable implements Runnable {
    final JobAnalysisActivity activity;

    ReloadWithEmptyDataRunnable(JobAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JsonArrayWrapper requestParams = new JsonArrayWrapper();
        activity.requestWorkAnalysis(requestParams, "", null);
    }
}
