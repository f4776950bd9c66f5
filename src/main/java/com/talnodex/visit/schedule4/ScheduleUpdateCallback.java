/*
 * Applies the server's reply to a completion upload to the in-memory schedule and to locally
 * stored execution records. The raw response text is parsed again as JSON, and only a result of
 * "0" with a data object is acted on. A returned exeSchedule refreshes the schedule's execution id
 * and extend. Otherwise an updateInfo block either deletes local execution records and clears the
 * schedule, or writes its isComplete value into each record's extend JSON and into the schedule.
 * Sub-schedule records are touched only when ApiConfig.isAdminOrOwner() is true.
 */
package com.talnodex.visit.schedule4;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.ScheduleExecution;
import com.talnodex.db.entity.ScheduleExecutionRecord;
import com.talnodex.visit.ScheduleSyncManager;
import com.talnodex.visit.schedule.ScheduleExtend;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.ScheduleRepository;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ScheduleUpdateCallback extends ResultResponseHandler<JsonElement> {
    final NearbyScheduleTask owner;
    /**
     * This is the same VisitSchedule instance the upload was built from, and this callback changes
     * it directly.
     */
    final VisitSchedule schedule;

    ScheduleUpdateCallback(NearbyScheduleTask nearbyScheduleTask, VisitSchedule schedule) {
        owner = nearbyScheduleTask;
        this.schedule = schedule;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> response, final String trace) {
        handleUpdateResponse(response, trace);
    }

    protected void handleUpdateResponse(ResponseResult<JsonElement> response, String trace) {
        JSONObject jsonObject = null;
        try {
            // A reply that is not valid JSON leaves jsonObject null, and nothing is changed.
            jsonObject = new JSONObject(trace);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null && "0".equals(jsonObject.optString("result"))) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                JSONObject exeScheduleObj = data.optJSONObject("exeSchedule");
                if (exeScheduleObj != null) {
                    Gson gson = new Gson();
                    VisitSchedule visitSchedule = ScheduleRepository.getInstance()
                            .parseExecSchedule(exeScheduleObj, gson);
                    // Only a non-empty execution id and a non-null extend overwrite the schedule,
                    // so missing values in the reply keep the current ones.
                    if (!TextUtils.isEmpty(visitSchedule.getExeScheduleId())) {
                        schedule.setExeScheduleId(visitSchedule.getExeScheduleId());
                    }
                    if (visitSchedule.getExtend() != null) {
                        schedule.setExtend(visitSchedule.getExtend());
                    }
                } else {
                    // When no exeSchedule is returned, updateInfo is read if present.
                    JSONObject updateInfo = data.optJSONObject("updateInfo");
                    // Without updateInfo, or without an exeScheduleId inside it, the reply is
                    // ignored.
                    String exeScheduleId = updateInfo != null ? updateInfo.optString("exeScheduleId") : null;
                    if (!TextUtils.isEmpty(exeScheduleId)) {
                        String status = updateInfo.optString("status");
                        // Any status other than "1", including a missing one, goes to the
                        // completion branch.
                        if ("1".equals(status)) { // 删除日程
                            // Local executions are deleted by exeScheduleId, and the sub-schedule
                            // store is cleared as well only for admins or owners.
                            ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().deleteByUserId(exeScheduleId);
                            if (ApiConfig.isAdminOrOwner()) {
                                ScheduleSyncManager.getInst().getExecSubScheduleDaoUtil().deleteByUserId(exeScheduleId);
                            }
                            //服务端已删除，修改本地数据
                            schedule.setExtend((ScheduleExtend) null);
                            schedule.setExtendJsonStr(null);
                            // The execution id is kept when visitType is "1" and cleared for every
                            // other visit type; in both cases the report status becomes "11".
                            if (!"1".equals(schedule.getVisitType())) {
                                schedule.setExeScheduleId((String) null);
                            }
                            schedule.setReportStatus("11");
                        } else { // 日程完成
                            // isComplete is copied as given and is an empty string if the key is
                            // absent.
                            String isComplete = updateInfo.optString("isComplete");
                            String extendJsonStr;
                            Gson gson = new Gson();
                            ScheduleExtend extend;

                            // Each self execution with this id gets isComplete written into its
                            // extend JSON. An empty extend becomes a new one with isTemp "0", an
                            // existing one is parsed, updated and reserialized, and then the row
                            // is saved.
                            List<ScheduleExecution> scheduleExecutionList = ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().listByUserId(exeScheduleId);
                            for (ScheduleExecution execution : scheduleExecutionList) {
                                extendJsonStr = execution.getExtendJsonStr();
                                if (TextUtils.isEmpty(extendJsonStr)) {
                                    extend = new ScheduleExtend();
                                    extend.setIsTemp("0");
                                    extend.setIsComplete(isComplete);
                                    execution.setExtendJsonStr(gson.toJson(extend));
                                } else {
                                    extend = gson.fromJson(extendJsonStr, ScheduleExtend.class);
                                    extend.setIsComplete(isComplete);
                                    execution.setExtendJsonStr(gson.toJson(extend));
                                }
                                ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().update(execution);
                            }
                            if (ApiConfig.isAdminOrOwner()) {
                                // The same rewrite is applied to sub-schedule records, for admins
                                // or owners only.
                                List<ScheduleExecutionRecord> scheduleExecutionList2 = ScheduleSyncManager.getInst().
                                        getExecSubScheduleDaoUtil().listByUserId(exeScheduleId);
                                for (ScheduleExecutionRecord executionRecord : scheduleExecutionList2) {
                                    extendJsonStr = executionRecord.getExtendJsonStr();
                                    if (TextUtils.isEmpty(extendJsonStr)) {
                                        extend = new ScheduleExtend();
                                        extend.setIsTemp("0");
                                        extend.setIsComplete(isComplete);
                                        executionRecord.setExtendJsonStr(gson.toJson(extend));
                                    } else {
                                        extend = gson.fromJson(extendJsonStr, ScheduleExtend.class);
                                        extend.setIsComplete(isComplete);
                                        executionRecord.setExtendJsonStr(gson.toJson(extend));
                                    }
                                    ScheduleSyncManager.getInst().getExecSubScheduleDaoUtil()
                                            .update(executionRecord);
                                }
                            }
                            // The completion branch sets report status "12", where the deletion
                            // branch sets "11".
                            schedule.setReportStatus("12");
                            extendJsonStr = schedule.getExtendJsonStr();
                            // The schedule's own extend JSON is rewritten the same way, and its
                            // extend object is set to null, so only the JSON string holds the
                            // update. For example, an empty string with isComplete "1" becomes a
                            // new extend with isTemp "0" and isComplete "1".
                            if (TextUtils.isEmpty(extendJsonStr)) {
                                extend = new ScheduleExtend();
                                extend.setIsTemp("0");
                                extend.setIsComplete(isComplete);
                                schedule.setExtend((ScheduleExtend) null);
                                schedule.setExtendJsonStr(gson.toJson(extend));
                            } else {
                                extend = gson.fromJson(extendJsonStr, ScheduleExtend.class);
                                extend.setIsComplete(isComplete);
                                schedule.setExtend((ScheduleExtend) null);
                                schedule.setExtendJsonStr(gson.toJson(extend));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(int responseCode, boolean noNetwork, String trace) {
    }
}
