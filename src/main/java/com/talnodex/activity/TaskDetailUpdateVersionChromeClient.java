/*
 * Passes WebView page-load progress on to the owning TaskDetailUpdateVersionActivity's window
 * progress indicator.
 */
package com.talnodex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaskDetailUpdateVersionChromeClient extends WebChromeClient {
    final TaskDetailUpdateVersionActivity activity;

    TaskDetailUpdateVersionChromeClient(TaskDetailUpdateVersionActivity taskdetailupdateversionactivity) {
        super();
        activity = taskdetailupdateversionactivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports 0–100, while Activity.setProgress takes 0–10000. So a progress of 75
        // becomes 7500, and 100 becomes 10000.
        activity.setProgress(newProgress * 100);
    }
}
