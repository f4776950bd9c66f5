/*
 * Applies a server response of executed schedules to the local store kept by ScheduleSyncManager.
 * On result code "0" it records the response's last-update time on the manager and in session
 * preferences, then walks the returned schedules: those with status "1" are deleted and all others
 * are inserted or replaced. On failure it only logs the response text, so neither the stored time
 * nor local rows change.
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

class ExecSelfSyncCallback extends ResultResponseHandler<List<VisitSchedule>> {
    final ScheduleSyncManager syncManager;

    ExecSelfSyncCallback(ScheduleSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    protected void onSuccess(ResponseResult<List<VisitSchedule>> result, String content) {
        handleResponse(result, content);
    }

    protected void handleResponse(ResponseResult<List<VisitSchedule>> result, String content) {
        if ("0".equals(result.getResult())) {
            // The time is saved before the list is applied, so it advances even when the returned
            // list is null or empty.
            syncManager.lastUpdateTime_execself = syncManager.processLastUpdateTime(result, content);
            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECSELF_LASTTIME, syncManager.lastUpdateTime_execself);

            List<VisitSchedule> realList = result.getConvertedData();
            if (realList != null && realList.size() > 0) {
                Gson gson = new Gson();
                for (VisitSchedule dyCurrent : realList) {
                    // Example: status "1" deletes the local copy; status null, "" or "0" goes to
                    // insert-or-replace with the one Gson built for this response.
                    if (!TextUtils.isEmpty(dyCurrent.getStatus()) &&
                            "1".equals(dyCurrent.getStatus())) {
                        syncManager.deleteExecSelf(dyCurrent);
                    } else {
                        syncManager.insertOrReplaceExecSelf(gson, dyCurrent);
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(int errcode, boolean fromNet, String content) {
        Logger.info("ScheduleSyncManager", "syncExecSelf failure网络请求返回值:" + content);
    }
}
