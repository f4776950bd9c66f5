/*
 * Singleton that turns schedule JSON from the server into VisitSchedule objects and sends schedule
 * requests. The parse methods read the "planSchedule" and "exeSchedule" arrays and convert each
 * element with Gson. Depending on its "selfSubDiv" code, each entity is stored through
 * ScheduleSyncManager in the self table, the sub table or both. Every parsed entity is returned
 * whatever its code. refuseSchedule and fetchScheduleDetail build request parameters, choose the
 * URL from ApiConfig and send the request through the application's data helper, which reports to
 * the caller's handler.
 */
package com.talnodex.visit.schedule2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.visit.ScheduleSyncManager;
import com.talnodex.visit.schedule.VisitSchedule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拜访功能，拜访日程，拜访数据访问类
 */

public class ScheduleRepository {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ScheduleRepository instance = new ScheduleRepository();

    private ScheduleRepository(){}

    public static ScheduleRepository getInstance(){
        return instance;
    }

    /**
     * 解析计划任务
     * @param dataJson
     * @return
     */
    public ArrayList<VisitSchedule> parsePlanSchedules(JSONObject dataJson) {
        // optJSONArray gives null when the key is missing or not an array, which produces an empty
        // list.
        JSONArray plans = dataJson.optJSONArray("planSchedule");
        if (plans != null && plans.length() >= 0) {
            // Parsing also writes the schedules to local storage as a side effect.
            return savePlanSchedules(plans);
        }
        return new ArrayList<>();
    }

    public ArrayList<VisitSchedule> parseExecSchedules(JSONObject dataJson) {
        JSONArray execs = dataJson.optJSONArray("exeSchedule");
        if (execs != null && execs.length() >= 0) {
            return saveExecSchedules(execs);
        }
        return new ArrayList<>();
    }

    private ArrayList<VisitSchedule> savePlanSchedules(JSONArray array) {
        ArrayList<VisitSchedule> scheduleArrayList = new ArrayList<>();
        final int length = array.length();
        final Gson gson = new Gson();
        for (int i = 0; i < length; i++) {
            JSONObject planJson = array.optJSONObject(i);
            // Each element is expected to be a JSON object; its text is parsed again by Gson into
            // a VisitSchedule.
            VisitSchedule entity = gson.fromJson(planJson.toString(), VisitSchedule.class);
            // Entities with any code other than "1", "2" or "3", including a missing field, are
            // returned but not stored.
            String selfSub = planJson.optString("selfSubDiv");
            if ("1".equals(selfSub)) {
                ScheduleSyncManager.getInst().insertOrReplacePlanSelf(gson, entity);
            } else if ("2".equals(selfSub)) {
                ScheduleSyncManager.getInst().insertOrReplacePlanSub(gson, entity);
            } else if ("3".equals(selfSub)) { // 既是被指派人也是指派人
                // Code "3" is stored in both the self and sub tables.
                ScheduleSyncManager.getInst().insertOrReplacePlanSelf(gson, entity);
                ScheduleSyncManager.getInst().insertOrReplacePlanSub(gson, entity);
            }
            scheduleArrayList.add(entity);
        }
        return scheduleArrayList;
    }

    private ArrayList<VisitSchedule> saveExecSchedules(JSONArray array) {
        ArrayList<VisitSchedule> scheduleArrayList = new ArrayList<>();
        final int scheduleCount = array.length();
        final Gson gson = new Gson();
        for (int i = 0; i < scheduleCount; i++) {
            JSONObject execCur = array.optJSONObject(i);
            VisitSchedule entity = parseExecSchedule(execCur, gson);
            scheduleArrayList.add(entity);
        }
        return scheduleArrayList;
    }

    public VisitSchedule parseExecSchedule(final JSONObject exec, final Gson gson) {
        VisitSchedule entity = gson.fromJson(exec.toString(), VisitSchedule.class);
        // An exec schedule without a positive execute date takes its start time as text as its id;
        // for example, executeDate 0 and startTime 900 give id "900". Dated schedules keep the id
        // from the JSON.
        if(entity.getExecuteDate() <= 0){
            entity.setScheduleId(String.valueOf(entity.getStartTime()));
        }
        String selfSub = exec.optString("selfSubDiv");
        if ("1".equals(selfSub)) {
            ScheduleSyncManager.getInst().insertOrReplaceExecSelf(gson, entity);
        } else if ("2".equals(selfSub)) {
            ScheduleSyncManager.getInst().insertOrReplaceExecSub(gson, entity);
        } else if ("3".equals(selfSub)) {
            ScheduleSyncManager.getInst().insertOrReplaceExecSelf(gson, entity);
            ScheduleSyncManager.getInst().insertOrReplaceExecSub(gson, entity);
        }
        return entity;
    }

    /**
     * 拒绝执行单个拜访任务
     *
     * @param isRefuse   true: 拒绝  false: 接受
     * @param refuseMsg  拒绝理由
     * @param schedule   被拒绝的日程详情
     */
    public void refuseSchedule(boolean isRefuse, String refuseMsg, VisitSchedule schedule, final Context context,
                               RequestTask refuseTask, ResultResponseHandler<JsonElement> responseHandler) {
        // 取消上次还在等待结果阶段的相同请求
        if (refuseTask != null && !refuseTask.isFinished()) {
            // An earlier request that is still pending is cancelled before the new one is sent.
            refuseTask.cancel(true);
        }
        // 原始参数
        RequestBuilder builder = RequestBuilder.create().put("id", schedule.getScheduleId());
        // "1" means refuse and "2" means accept; a reason is sent only when refusing.
        builder.put("isRefuse", isRefuse ? "1" : "2");
        if (isRefuse) {
            // 拒绝原因
            builder.put("refuseReason", refuseMsg);
        }
        RequestParams params = builder.buildUserStr();
        String url = ApiConfig.refuseScheduleUrl();
        // 执行请求
        SOSApplication.getInstance().getDataHelper().sendRequest(context, url, params, responseHandler);
    }

    /**
     * 拉取日程详情
     *
     * @param scheduleId 日程ID
     * @param type 0计划任务1执行任务
     */
    public void fetchScheduleDetail(String scheduleId, final int type, final Context context,
                                    RequestTask detailTask, ResultResponseHandler<VisitSchedule> responseHandler) {
        // 取消上次还在等待结果阶段的相同请求
        String url;
        // The earlier detail request is cancelled only if it has not finished.
        if (detailTask != null && !detailTask.isFinished()) {
            detailTask.cancel(true);
        }
        RequestBuilder params = RequestBuilder.create();
        // Type 0 queries by scheduleId on the plan endpoint; any other value is treated as an exec
        // schedule id.
        if (type == 0) {
            params.put("scheduleId", scheduleId);
            url = ApiConfig.getScheduleByIdUrl();
        } else {
            params.put("exeScheduleId", scheduleId);
            url = ApiConfig.getExeScheduleByIdUrl();
        }
        RequestParams requestParams = params.buildUserStr();
        // 执行请求
        SOSApplication.getInstance().getDataHelper().sendRequest(context, url, requestParams, responseHandler);
    }
}
