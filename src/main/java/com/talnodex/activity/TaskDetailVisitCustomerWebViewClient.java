/*
 * Keeps the TaskDetailVisitCustomerActivity WebView from following link navigations.
 */
package com.talnodex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaskDetailVisitCustomerWebViewClient extends WebViewClient {
    final TaskDetailVisitCustomerActivity activity;

    TaskDetailVisitCustomerWebViewClient(TaskDetailVisitCustomerActivity taskdetailvisitcustomeractivity) {
        super();
        activity = taskdetailvisitcustomeractivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the URL as handled by the host. Since nothing else is done with it,
        // the current page stays.
        return true;
    }

}
