/*
 * Receives six values from the page's script through setTotalPrice and stores them on the
 * TaskDetailAttendanceActivity. It then signals the activity's handler to reveal the bottom bar.
 */
package com.talnodex.activity;

import android.os.Message;
import android.webkit.JavascriptInterface;

final class TaskDetailAttendanceJsBridge {
    final TaskDetailAttendanceActivity activity;

    TaskDetailAttendanceJsBridge(TaskDetailAttendanceActivity taskdetailattendanceactivity) {
        super();
        activity = taskdetailattendanceactivity;
    }

    @JavascriptInterface
    public void setTotalPrice(int i, String s, String s1, String s2, String s3, String s4) {
        activity.attendanceStatus = i;
        activity.startDate = s;
        activity.endDate = s1;
        activity.remark = s2;
        activity.location = s3;
        activity.address = s4;
        // The fields are written before message 3 is sent, so they are already set when
        // bottom_layout appears. Views are not touched here because JavascriptInterface calls run
        // off the UI thread.
        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);
    }
}
