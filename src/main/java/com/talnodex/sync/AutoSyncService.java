/*
 * A timed background service that syncs user data, config and two report tables, then requests the
 * server time and, once it arrives, prunes expired local rows. TimedService drives it:
 * getTimeInterval sets the period, needDoWork gates each run, and execute sends every request
 * through the one SyncManager made in onCreate. ClearHistoryHandler calls clearHistoryData back
 * with the server timestamp.
 */
package com.talnodex.sync;

import android.content.Intent;
import android.os.IBinder;

import com.talnodex.dao.config.ConfigConstant;
import com.talnodex.log.Logger;
import com.talnodex.service.TimedService;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.database.PreferenceStore;

public class AutoSyncService extends TimedService {

    private final static String TAG = "AutoSyncService";

    private SyncManager syncTool;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "AutoSyncService oncreate");
        syncTool = new SyncManager(getApplicationContext());
    }

    @Override
    public long getTimeInterval() {
        // The configured interval is multiplied by 60, e.g. an interval of 5 yields 300.
        return ConfigConstant.getSyncInterval() * 60;
    }

    @Override
    public boolean needDoWork() {
        // 用户session为空时不同步
        if (AppPreferences.getSessionPrefs() == null)
            return false;

        // 首次调用只记录同步标记，标记已存在时才执行
        String flag = PreferenceStore.getInstance(getApplicationContext()).getString("syncFlag");

        // When the flag is absent, the check only writes "1" and skips work, so syncing starts on
        // the following tick.
        if (flag != null && "1".equals(flag)) {
            return true;
        } else {
            PreferenceStore.getInstance(getApplicationContext()).putString("syncFlag", "1");
        }
        return false;
    }

    @Override
    public void execute(Intent intent) {
        syncTool.syncUserData(null);
        syncTool.syncConfig(null);// 同步config表
        syncTool.syncTables(new String[]{"ixnofen_report_location_tb",
                "ixnofen_report_trajectory_tb"}, null);
        /* 获取服务器时间，成功后清除历史数据 */
        syncTool.syncServerTime(new ClearHistoryHandler(this));
    }

    final void clearHistoryData(String resultData) {
        // resultData must parse as a long, or Long.valueOf throws before anything is deleted.
        String nowTime = DateUtils2.formatTimestamp(Long.valueOf(resultData));
        // 清除历史数据
        syncTool.clearExpiredCustomers(); // 清空60天以上被删除数据
        syncTool.deleteExpiredRows("ixnofen_notice_tb", "%s",
                ConfigConstant.getOfflineDataTime(),
                "noticeSendTime", nowTime);// 清空通知公告离线数据
    }
}
