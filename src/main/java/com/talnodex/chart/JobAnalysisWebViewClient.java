/*
 * Web view client for the chart page. When a page finishes loading, it re-enables the top-right
 * button and dismisses the progress indicator that JobAnalysisHandler leaves open while loading.
 */
package com.talnodex.chart;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class JobAnalysisWebViewClient extends WebViewClient {
    final JobAnalysisActivity activity;

    JobAnalysisWebViewClient(JobAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.topRightButton.setEnabled(true);
        activity.dissmissProgress();
    }
}
