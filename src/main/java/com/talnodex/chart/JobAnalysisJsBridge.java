/*
 * Holds the JobAnalysisActivity for page scripts. startActivity is marked callable from JavaScript
 * and takes a JSON string.
 */
package com.talnodex.chart;

import android.webkit.JavascriptInterface;

final class JobAnalysisJsBridge {
    final JobAnalysisActivity activity;

    JobAnalysisJsBridge(JobAnalysisActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void startActivity(String json) {
    }
}
