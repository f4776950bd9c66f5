/*
 * Creates a SyncTaskManager wired to a SyncHandler, adds one CustomerSyncTask at priority 20, and
 * starts the manager when the activity is created.
 */
package com.talnodex.server;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class SyncTaskManagerDemoActivity extends Activity {

    SyncTaskManager taskManager;//后台任务管理
    private Handler handler = new SyncHandler(SyncTaskManagerDemoActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState)//启动事件
    {
        super.onCreate(savedInstanceState);

        taskManager = new SyncTaskManager(handler);

        //可添加自定义任务：继承SyncTask并在run()中实现，完成后通过SyncResult通知结果
        taskManager.addTask(20, new CustomerSyncTask(this, "customer"));//这里可以添加你们要做的任务

        taskManager.start();
    }

}
