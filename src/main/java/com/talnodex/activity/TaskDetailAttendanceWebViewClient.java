/*
 * Keeps the TaskDetailAttendanceActivity WebView from following link navigations.
 */
package com.talnodex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaskDetailAttendanceWebViewClient extends WebViewClient {
    final TaskDetailAttendanceActivity activity;

    TaskDetailAttendanceWebViewClient(TaskDetailAttendanceActivity taskdetailattendanceactivity) {
        super();
        activity = taskdetailattendanceactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the URL as handled by the host. Since nothing else is done with it,
        // the current page stays.
        return true;
    }

}
