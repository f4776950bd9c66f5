/*
 * Passes WebView page-load progress on to the owning TaskDetailPublishPersonInfoActivity's window
 * progress indicator.
 */
package com.talnodex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaskDetailPublishPersonInfoChromeClient extends WebChromeClient {
    final TaskDetailPublishPersonInfoActivity activity;

    TaskDetailPublishPersonInfoChromeClient(TaskDetailPublishPersonInfoActivity taskdetailpublishpersoninfoactivity) {
        super();
        activity = taskdetailpublishpersoninfoactivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports 0–100, while Activity.setProgress takes 0–10000. So a progress of 20
        // becomes 2000, and 100 becomes the full 10000.
        activity.setProgress(newProgress * 100);
    }
}
