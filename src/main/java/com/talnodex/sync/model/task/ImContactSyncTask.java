package com.talnodex.sync.model.task;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.task.ResultCallback;
import com.talnodex.data.UserInfo;
import com.talnodex.server.SyncTask;
import com.talnodex.sync.SyncManager;

/**
 * Sync step of the IM: logs the user in to the IM service (SyncManager.loginIm, which then loads
 * the IM groups and conversations), then pulls the colleagues and groups of the IM contacts
 * (SyncManager.syncImData), whose handler reports the result under this task's name to the
 * SyncManager's listener, the SyncTaskManager running the task. The contacts are pulled whether
 * or not the IM login succeeded.
 */
public class ImContactSyncTask extends SyncTask {
    private final SyncManager syncManager;

    public ImContactSyncTask(SyncManager syncManager, String taskName) {
        super(taskName);
        this.syncManager = syncManager;
    }

    @Override
    public void run() {
        UserInfo userInfo = UserInfo.getUserInfo();
        SyncManager.loginIm(userInfo.getImLoginId(), userInfo.getImLoginPwd(), SOSApplication.getAppContext(),
                new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        syncManager.syncImData(getTaskName());
                    }
                });
    }
}
