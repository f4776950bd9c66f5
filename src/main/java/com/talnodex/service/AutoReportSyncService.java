/*
 * Periodically asks SyncManager to refresh eight report tables of points and visits. For accounts
 * that are not local, the service stops itself as soon as it is created. needDoWork always reports
 * work as needed, so every scheduled run syncs.
 */
package com.talnodex.service;

import android.content.Intent;
import android.os.IBinder;

import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.sync.SyncManager;

public class AutoReportSyncService extends TimedService {

    private static final String TAG = "AutoReportSyncService";
    private int minutes = 120;

    public AutoReportSyncService() {
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean needDoWork() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "AutoReportSyncService oncreate");
        if (!ApiConfig.isLocalAccount()) {
            stopSelf();
        }
    }

    @Override
    public long getTimeInterval() {
        // 120 minutes times 60 gives 7200, the two-hour interval expressed in seconds.
        return minutes * 60;
    }
    @Override
    public void execute(Intent intent) {
        String[] tables = {
                "ixnofen_today_point_tb",
                "ixnofen_week_point_tb",
                "ixnofen_month_point_tb",
                "ixnofen_graypoint_sort_tb",
                "ixnofen_today_visit_tb",
                "ixnofen_week_visit_tb",
                "ixnofen_month_visit_tb",
                "ixnofen_visit_sort_tb"
        };
        // A fresh SyncManager is built for each run, and the sync result is not observed here.
        new SyncManager(getApplicationContext()).syncTables(tables, null);
    }
}
