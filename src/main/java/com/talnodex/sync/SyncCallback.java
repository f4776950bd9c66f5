/*
 * Start and finish hooks that a caller can pass to SyncManager.syncTables.
 */
package com.talnodex.sync;

/**
 * 数据同步回调接口
 */

public interface SyncCallback {
    void onSyncFinish();

    void onSyncStart();
}
