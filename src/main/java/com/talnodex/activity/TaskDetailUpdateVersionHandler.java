/*
 * Runs on the looper of the thread that created it. It turns message code 3, sent by
 * TaskDetailUpdateVersionJsBridge, into making the activity's bottom_layout visible.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.waiqin.R;

class TaskDetailUpdateVersionHandler extends Handler {
    final TaskDetailUpdateVersionActivity activity;

    TaskDetailUpdateVersionHandler(TaskDetailUpdateVersionActivity taskdetailupdateversionactivity) {
        super();
        activity = taskdetailupdateversionactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Code 3 is the only value acted on; any other what value falls through the switch and
            // is ignored.
            case 3:
                activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            break;
        }
    }
}
