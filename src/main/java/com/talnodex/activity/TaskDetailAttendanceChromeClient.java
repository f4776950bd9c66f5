/*
 * Passes WebView page-load progress on to the owning TaskDetailAttendanceActivity's window
 * progress indicator.
 */
package com.talnodex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TaskDetailAttendanceChromeClient extends WebChromeClient {
    final TaskDetailAttendanceActivity activity;

    TaskDetailAttendanceChromeClient(TaskDetailAttendanceActivity taskdetailattendanceactivity) {
        super();
        activity = taskdetailattendanceactivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports 0–100, while Activity.setProgress takes 0–10000. So a progress of 45
        // becomes 4500, and 100 becomes the full 10000.
        activity.setProgress(newProgress * 100);
    }
}
