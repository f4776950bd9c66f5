/*
 * Applies a server response of planned subordinate schedules to the local store kept by
 * ScheduleSyncManager. On result code "0" it stores the response's last-update time on the manager
 * and in session preferences and logs that value, then inserts or replaces each returned schedule
 * with no status check, so nothing is deleted. A failed request is only logged.
 */
package com.talnodex.visit;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.util.AppPreferences;
import com.talnodex.visit.schedule.VisitSchedule;

import java.util.List;

class PlanSubSyncCallback extends ResultResponseHandler<List<VisitSchedule>> {

    final ScheduleSyncManager syncManager;

    PlanSubSyncCallback(ScheduleSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    protected void onSuccess(ResponseResult<List<VisitSchedule>> result, String content) {
        handleResponse(result, content);
    }

    protected void handleResponse(ResponseResult<List<VisitSchedule>> result, String content) {
        if ("0".equals(result.getResult())) {
            syncManager.lastUpdateTime_plansub = syncManager.processLastUpdateTime(result, content);
            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PLANSUB_LASTTIME, syncManager.lastUpdateTime_plansub);
            // Logs the value just stored, which marks the end of this sync step in the log.
            Logger.info("ScheduleSyncManager", "===sync finish===lastUpdateTime_plansub======" + syncManager.lastUpdateTime_plansub);

            List<VisitSchedule> scheduleList = result.getConvertedData();
            if (scheduleList != null && scheduleList.size() > 0) {
                Gson gson = new Gson();
                for (VisitSchedule dySchedule : scheduleList) {
                    syncManager.insertOrReplacePlanSub(gson, dySchedule);
                }
            }
        }
    }

    @Override
    protected void onFailure(int errcode, boolean fromNet, String content) {
        Logger.info("ScheduleSyncManager", "syncPlanSub failure网络请求返回值:" + content);
    }
}
