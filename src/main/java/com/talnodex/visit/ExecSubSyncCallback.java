/*
 * Applies a server response of executed subordinate schedules to the local store kept by
 * ScheduleSyncManager. On result code "0" it stores the response's last-update time on the manager
 * and in session preferences, then deletes each returned schedule whose status is "1" and inserts
 * or replaces every other one. A failed request is only logged, leaving the stored time and local
 * rows as they were.
 */
package com.talnodex.visit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.util.AppPreferences;
import com.talnodex.visit.schedule.VisitSchedule;

import java.util.List;

class ExecSubSyncCallback extends ResultResponseHandler<List<VisitSchedule>> {
    final ScheduleSyncManager syncManager;

    ExecSubSyncCallback(ScheduleSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    protected void onSuccess(ResponseResult<List<VisitSchedule>> result, String content) {
        handleResponse(result, content);
    }

    protected void handleResponse(ResponseResult<List<VisitSchedule>> result, String content) {
        if ("0".equals(result.getResult())) {
            // Saved before the list is processed, so the time moves forward even when no schedules
            // come back.
            syncManager.lastUpdateTime_execsub = syncManager.processLastUpdateTime(result, content);
            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECSUB_LASTTIME, syncManager.lastUpdateTime_execsub);

            List<VisitSchedule> realList = result.getConvertedData();
            if (realList != null && realList.size() > 0) {
                Gson gson = new Gson();
                for (VisitSchedule dyCurrent : realList) {
                    // Example: status "1" removes the record; null, empty or any other status is
                    // written through insert-or-replace.
                    if (!TextUtils.isEmpty(dyCurrent.getStatus()) &&
                            "1".equals(dyCurrent.getStatus())) {
                        syncManager.deleteExecSub(dyCurrent);
                    } else {
                        syncManager.insertOrReplaceExecSub(gson, dyCurrent);
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(int errcode, boolean fromNet, String content) {
        Logger.info("ScheduleSyncManager", "syncExecSub failure网络请求返回值:" + content);
    }
}
