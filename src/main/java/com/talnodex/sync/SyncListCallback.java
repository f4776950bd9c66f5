/*
 * Receives the server's last-change times for AutoSyncManager.runSyncTasks and passes the per-type
 * items to processSyncItems only when the batch time is new. Cancel and failure do nothing,
 * leaving lastBatchTime unchanged so a later round can retry.
 */
package com.talnodex.sync;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.sync.basedata.SyncBaseDataTime;
import com.talnodex.sync.basedata.SyncBaseDataTimeResult;

import java.util.List;

class SyncListCallback implements ResponseCallback<SyncBaseDataTimeResult> {
    final AutoSyncManager manager;

    SyncListCallback(AutoSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(int responseCode, SyncBaseDataTimeResult responseObject) {

        long batchTime = responseObject.getLastUpdateTimeMillis();
        // A zero time is ignored, and so is a time not newer than the last one, e.g. lastBatchTime
        // 1000 skips a reply of 1000 but processes and stores 1200.
        if (batchTime == 0 || batchTime <= manager.lastBatchTime) {
            return;
        }
        // Stored before processing, so the same batch is not processed twice even if processing
        // does nothing.
        manager.lastBatchTime = batchTime;

        List<SyncBaseDataTime> listSyncItems = (List) responseObject.getData();
        manager.processSyncItems(listSyncItems);
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
