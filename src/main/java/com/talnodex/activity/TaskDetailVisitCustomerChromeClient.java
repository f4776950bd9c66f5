/*
 * Passes WebView page-load progress on to the owning TaskDetailVisitCustomerActivity's window
 * progress indicator.
 */
package com.talnodex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaskDetailVisitCustomerChromeClient extends WebChromeClient {
    final TaskDetailVisitCustomerActivity activity;

    TaskDetailVisitCustomerChromeClient(TaskDetailVisitCustomerActivity taskdetailvisitcustomeractivity) {
        super();
        activity = taskdetailvisitcustomeractivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports 0–100, while Activity.setProgress takes 0–10000. So a progress of 50
        // becomes 5000, and 100 becomes the full 10000.
        activity.setProgress(newProgress * 100);
    }
}
