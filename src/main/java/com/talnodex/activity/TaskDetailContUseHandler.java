package com.talnodex.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.userdefined.about.AboutActivity;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class TaskDetailContUseHandler extends Handler {
    final TaskDetailContUseActivity activity;

    TaskDetailContUseHandler(TaskDetailContUseActivity taskdetailcontuseactivity) {
        super();
        activity = taskdetailcontuseactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Code 3 is the only value acted on. The activity is not finished, so it stays in the
            // back stack under AboutActivity.
            case 3:
                ToastUtil.showLongToast(activity, StringResources.getString(R.string.jianchabanbenzhuangtai___));
                Intent intent = new Intent(activity, AboutActivity.class);
                intent.putExtra("todo", "updateVersion");
                activity.startActivity(intent);
            break;
        }
    }
}
