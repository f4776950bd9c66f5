/*
 * Holds one sync task with its name, priority, retry count and state, and starts in the NEW state
 * with zero retries.
 */
package com.talnodex.server;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

//任务的实体
class SyncTaskItem {

    String name; // 任务的名称

    int priority = 10;//优先级

    int retryCount = 0;//失败次数

    SyncTask task;//任务的变量

    SyncTaskState state;//任务的状态

    public SyncTaskItem(int priority1, String name1, SyncTask task1) {
        this.priority = priority1;
        this.retryCount = 0;
        this.name = name1;
        this.task = task1;
        this.state = SyncTaskState.NEW;
    }

    @Override
    public boolean equals(Object o) {//表示只要有名称相同或者工作相同就判定两个任务相同
        if (o == null || !(o instanceof SyncTaskItem))
            return false;

        SyncTaskItem ti = (SyncTaskItem) o;
        // An empty name never matches by name, so unnamed items are equal only when they hold the
        // same task instance.
        return this.task == ti.task
                || (!TextUtils.isEmpty(name) && name.equals(ti.name));
    }

    @Override
    public String toString() {
        // An unnamed item prints a resource text instead of its empty name.
        return TextUtils.isEmpty(name) ? StringResources.getString(R.string.nimingtongburenwu) : name;
    }
}
