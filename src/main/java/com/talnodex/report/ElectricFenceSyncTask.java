/*
 * A sync task that, when run, has ElectronicFenceReportApi sync the fence list into the database,
 * then marks itself finished, with log markers before and after the work.
 */
package com.talnodex.report;

import com.talnodex.log.Logger;
import com.talnodex.report.electricfence.ElectronicFenceReportApi;
import com.talnodex.server.SyncTask;
import com.talnodex.sync.SyncManager;

public class ElectricFenceSyncTask extends SyncTask {
    private static final String TAG = ElectricFenceSyncTask.class.getSimpleName();
    private SyncManager syncCallback;



    public ElectricFenceSyncTask(SyncManager syncCallback, String name) {
        super(name);
        this.syncCallback = syncCallback;

    }

    @Override
    public void run() {
        Logger.info(TAG, "==========start sync ElectricFenceConfig==============");
        ElectronicFenceReportApi api = new ElectronicFenceReportApi();
        api.syncFenceListToDb();
        // Marked finished only after syncFenceListToDb has returned.
        setFinished(true);
        Logger.info(TAG, "==========end sync ElectricFenceConfig==============");
    }
}
