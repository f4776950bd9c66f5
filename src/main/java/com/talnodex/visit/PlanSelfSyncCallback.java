/*
 * Applies a server response of planned schedules to the local store kept by ScheduleSyncManager.
 * On result code "0" it stores the response's last-update time on the manager and in session
 * preferences, then inserts or replaces each returned schedule. Unlike the executed-schedule
 * callbacks, there is no status check here, so no record is deleted. A failed request is only
 * logged.
 */
package com.talnodex.visit;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.util.AppPreferences;
import com.talnodex.visit.schedule.VisitSchedule;

import java.util.List;

class PlanSelfSyncCallback extends ResultResponseHandler<List<VisitSchedule>> {

    final ScheduleSyncManager syncManager;

    PlanSelfSyncCallback(ScheduleSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    protected void onSuccess(ResponseResult<List<VisitSchedule>> result, String content) {
        handleResponse(result, content);
    }

    protected void handleResponse(ResponseResult<List<VisitSchedule>> result, String content) {
        if ("0".equals(result.getResult())) {
            // The time is stored before the list is read, so it is updated even when the list is
            // null or empty.
            syncManager.lastUpdateTime_planself = syncManager.processLastUpdateTime(result, content);
            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PLANSELF_LASTTIME, syncManager.lastUpdateTime_planself);

            List<VisitSchedule> detailList = result.getConvertedData();
            if (detailList != null && detailList.size() > 0) {
                Gson gson = new Gson();
                for (VisitSchedule dyDetail : detailList) {
                    syncManager.insertOrReplacePlanSelf(gson, dyDetail);
                }
            }
        }
    }

    @Override
    protected void onFailure(int errcode, boolean fromNet, String content) {
        Logger.info("ScheduleSyncManager", "syncPlanSelf failure网络请求返回值:" + content);
    }
}
