/*
 * Keeps the TaskDetailPublishPersonInfoActivity WebView from following any link navigation.
 */
package com.talnodex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaskDetailPublishPersonInfoWebViewClient extends WebViewClient {
    final TaskDetailPublishPersonInfoActivity activity;

    TaskDetailPublishPersonInfoWebViewClient(TaskDetailPublishPersonInfoActivity taskdetailpublishpersoninfoactivity) {
        super();
        activity = taskdetailpublishpersoninfoactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the URL as handled by the host. Since nothing else is done with it,
        // the current page stays loaded.
        return true;
    }

}
