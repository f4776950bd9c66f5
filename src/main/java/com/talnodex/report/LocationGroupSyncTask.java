/*
 * A sync task that, when run, has TrajectoryReportApi sync the location group list into the
 * database, then marks itself finished, with log markers before and after the work.
 */
package com.talnodex.report;

import com.talnodex.log.Logger;
import com.talnodex.report.locationgroup.TrajectoryReportApi;
import com.talnodex.server.SyncTask;
import com.talnodex.sync.SyncManager;

public class LocationGroupSyncTask extends SyncTask {
    private static final String TAG = LocationGroupSyncTask.class.getSimpleName();
    private SyncManager syncCallback;



    public LocationGroupSyncTask(SyncManager syncCallback, String name) {
        super(name);
        this.syncCallback = syncCallback;

    }

    @Override
    public void run() {
        Logger.info(TAG, "==========start sync LocationGroupConfigSyncTask==============");
        TrajectoryReportApi api = new TrajectoryReportApi();
        api.syncLocationGroupListToDb();
        // Finished is set only after syncLocationGroupListToDb has returned.
        setFinished(true);
        Logger.info(TAG, "==========end sync LocationGroupConfigSyncTask==============");
    }
}
