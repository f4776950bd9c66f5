/*
 * Receives six values from the page's script through setTotalPrice and stores them on the
 * TaskDetailPublishPersonInfoActivity as requestType, title, subtitle, remark, summary and detail.
 * It then signals the handler.
 */
package com.talnodex.activity;

import android.os.Message;
import android.webkit.JavascriptInterface;

final class TaskDetailPublishPersonInfoJsBridge {
    final TaskDetailPublishPersonInfoActivity activity;

    TaskDetailPublishPersonInfoJsBridge(TaskDetailPublishPersonInfoActivity taskdetailpublishpersoninfoactivity) {
        super();
        activity = taskdetailpublishpersoninfoactivity;
    }

    @JavascriptInterface
    public void setTotalPrice(int i, String s, String s1, String s2, String s3, String s4) {
        activity.requestType = i;
        activity.title = s;
        activity.subtitle = s1;
        activity.remark = s2;
        activity.summary = s3;
        activity.detail = s4;
        // The fields are written before message 3 is sent, so they are set when bottom_layout
        // appears. Views are not touched here because JavascriptInterface calls run off the UI
        // thread.
        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);
    }
}
