/*
 * Keeps the TaskDetailCompleteTodayActivity WebView from following link navigations.
 */
package com.talnodex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaskDetailCompleteTodayWebViewClient extends WebViewClient {
    final TaskDetailCompleteTodayActivity activity;

    TaskDetailCompleteTodayWebViewClient(TaskDetailCompleteTodayActivity taskdetailcompletetodayactivity) {
        super();
        activity = taskdetailcompletetodayactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the URL as handled by the host. Since nothing else is done with it,
        // the current page stays.
        return true;
    }

}
