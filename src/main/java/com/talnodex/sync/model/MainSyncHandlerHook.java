package com.talnodex.sync.model;

import com.talnodex.server.SyncTask;
import com.talnodex.sync.SyncManager;

import java.util.HashMap;

/**
 * Injected into MainSyncHandler (through the Dagger module) to add or replace startup sync tasks
 * before they are scheduled; the common module provides none.
 */
public interface MainSyncHandlerHook {

    /**
     * @param syncTasks the handler's tasks by key; entries may be added or replaced
     * @param syncTool  the sync tool the handler's tasks share
     * @param dataKey   the key of the "others" data group (MainSyncHandler.DATA_OTHERS)
     */
    void addTasks(HashMap<String, SyncTask> syncTasks, SyncManager syncTool, String dataKey);
}
