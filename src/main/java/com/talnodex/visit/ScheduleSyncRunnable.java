/*
 * Sync task that runs the full schedule sync through the ScheduleSyncManager singleton, logging
 * its start and end.
 */
package com.talnodex.visit;

import com.talnodex.log.Logger;
import com.talnodex.server.SyncTask;
import com.talnodex.sync.SyncManager;

public class ScheduleSyncRunnable extends SyncTask {
    private static final String logTag = ScheduleSyncRunnable.class.getSimpleName();

    private SyncManager syncCallback;

    public ScheduleSyncRunnable(SyncManager callback, String syncSign) {
        super(syncSign);
        syncCallback = callback;
    }

    @Override
    public void run() {
        Logger.info(logTag, "=start sync schedule list=");
        ScheduleSyncManager.getInst().syncAll();
        // Only reached if syncAll returns normally; an exception thrown from it leaves the task
        // unfinished.
        setFinished(true);
        Logger.info(logTag, "=end   sync schedule list=");
    }
}
