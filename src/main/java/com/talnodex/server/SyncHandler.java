/*
 * Turns handler messages into feedback. what 0 shows a completion toast, 2 shows a failure toast,
 * and 1 logs the progress carried in msg.obj, while other values are ignored. The activity builds
 * its SyncTaskManager with this handler. Toasts go through VdsAgent.showToast, which takes the
 * built Toast.
 */
package com.talnodex.server;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class SyncHandler extends Handler {

    final SyncTaskManagerDemoActivity activity;

    SyncHandler(SyncTaskManagerDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0://通知同步完成
                Toast completedToast = Toast.makeText(activity, StringResources.getString(R.string.tongbuwancheng), Toast.LENGTH_SHORT);
                VdsAgent.showToast(completedToast);
                break;

            case 2:
                Toast failedToast = Toast.makeText(activity, StringResources.getString(R.string.tongbuwancheng_shibai_zhongshi), Toast.LENGTH_SHORT);
                VdsAgent.showToast(failedToast);
                break;

            case 1:
                Log.d("MyActivity", "synProgress =" + msg.obj);//控制台输出信息
                break;
        }
    }
}
