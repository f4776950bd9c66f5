/*
 * Global layout listener holding JobAnalysisActivity. onGlobalLayout runs after layout passes of
 * the observed view tree and does no work.
 */
package com.talnodex.chart;

import android.view.ViewTreeObserver;

class JobAnalysisLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final JobAnalysisActivity activity;

    JobAnalysisLayoutListener(JobAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
    }
}
