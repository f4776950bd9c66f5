/*
 * Demo sync task: its run sleeps four seconds, then reports a false result named "customer" to its
 * manager, including when the sleep is interrupted.
 */
package com.talnodex.server;

import java.util.concurrent.TimeUnit;

class CustomerSyncTask extends SyncTask {//异步任务

    final SyncTaskManagerDemoActivity activity;

    CustomerSyncTask(SyncTaskManagerDemoActivity activity, String name) {//构造函数
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {//线程运行事件
        try {
            TimeUnit.SECONDS.sleep(4);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        getManager().SyncResult(false, "customer");//通知任务管理器该任务的结果
    }
}
