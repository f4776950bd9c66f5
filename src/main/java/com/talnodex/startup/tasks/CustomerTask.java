package com.talnodex.startup.tasks;

import com.talnodex.server.SyncTask;
import com.talnodex.sync.SyncManager;

/**
 * Sync step that pulls the customers changed since the last sync. The SyncManager it is given
 * reports the result under this task's name to its listener, the SyncTaskManager running the task.
 */
public class CustomerTask extends SyncTask {
    private final SyncManager syncManager;

    public CustomerTask(SyncManager syncManager, String taskName) {
        super(taskName);
        this.syncManager = syncManager;
    }

    @Override
    public void run() {
        syncManager.syncCustomers(getTaskName());
    }
}
