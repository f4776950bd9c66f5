/*
 * Runs on the looper of the thread that created it. It turns message code 3, sent by
 * TaskDetailAttendanceJsBridge, into showing the activity's bottom_layout.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.waiqin.R;

class TaskDetailAttendanceHandler extends Handler {
    final TaskDetailAttendanceActivity activity;

    TaskDetailAttendanceHandler(TaskDetailAttendanceActivity taskdetailattendanceactivity) {
        super();
        activity = taskdetailattendanceactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Code 3 is the only value acted on; any other what value is ignored.
            case 3:
                activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            break;
        }
    }
}
