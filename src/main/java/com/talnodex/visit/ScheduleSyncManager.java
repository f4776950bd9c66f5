package com.talnodex.visit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.dao.PlanSelfScheduleEntityDao;
import com.talnodex.db.dao.PlanSubScheduleEntityDao;
import com.talnodex.db.entity.RepeatableSchedule;
import com.talnodex.db.entity.RepeatableScheduleRecord;
import com.talnodex.db.entity.ScheduleExecution;
import com.talnodex.db.entity.ScheduleExecutionRecord;
import com.talnodex.db.repo.ExecSelfScheduleRepo;
import com.talnodex.db.repo.ExecSubScheduleRepo;
import com.talnodex.db.repo.PlanSelfScheduleRepo;
import com.talnodex.db.repo.PlanSubScheduleRepo;
import com.talnodex.log.Logger;
import com.talnodex.net.RequestParams;
import com.talnodex.util.AppPreferences;
import com.talnodex.visit.schedule.VisitSchedule;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Keeps the four local schedule tables (own plans, subordinates' plans, own executions,
 * subordinates' executions) in step with the server. Each table is synced incrementally from its
 * stored last-update time; subordinates' tables are synced only for admins and owners.
 */
public class ScheduleSyncManager {
    private static final String TAG = "ScheduleSyncManager";

    private static ScheduleSyncManager instance;

    long lastUpdateTime_planself;
    long lastUpdateTime_plansub;
    long lastUpdateTime_execself;
    long lastUpdateTime_execsub;

    private final PlanSelfScheduleRepo planSelfRepo = new PlanSelfScheduleRepo();
    private final PlanSubScheduleRepo planSubRepo = new PlanSubScheduleRepo();
    private final ExecSelfScheduleRepo execSelfRepo = new ExecSelfScheduleRepo();
    private final ExecSubScheduleRepo execSubRepo = new ExecSubScheduleRepo();

    private ScheduleSyncManager() {
        lastUpdateTime_planself = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_PLANSELF_LASTTIME);
        lastUpdateTime_plansub = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_PLANSUB_LASTTIME);
        lastUpdateTime_execself = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_EXECSELF_LASTTIME);
        lastUpdateTime_execsub = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_EXECSUB_LASTTIME);
    }

    public static synchronized ScheduleSyncManager getInst() {
        if (instance == null) {
            instance = new ScheduleSyncManager();
        }
        return instance;
    }

    /**
     * Drops the instance, so the next getInst reads the stored times again (e.g. for another user).
     */
    public static synchronized void clear() {
        instance = null;
    }

    public PlanSelfScheduleRepo getPlanSelfScheduleDaoUtil() {
        return planSelfRepo;
    }

    public PlanSubScheduleRepo getPlanSubScheduleDaoUtil() {
        return planSubRepo;
    }

    public ExecSelfScheduleRepo getExecSelfScheduleDaoUtil() {
        return execSelfRepo;
    }

    public ExecSubScheduleRepo getExecSubScheduleDaoUtil() {
        return execSubRepo;
    }

    public RepeatableSchedule findInPlanSelf(String scheduleId) {
        return TextUtils.isEmpty(scheduleId) ? null : planSelfRepo.loadByKey(scheduleId);
    }

    public RepeatableScheduleRecord findInPlanSub(String scheduleId) {
        return TextUtils.isEmpty(scheduleId) ? null : planSubRepo.loadByKey(scheduleId);
    }

    /**
     * The user's own plans with the given schedule id.
     */
    public List<RepeatableSchedule> queryPlanSelfByCode(String scheduleId) {
        return planSelfRepo.getDao().queryBuilder()
                .where(PlanSelfScheduleEntityDao.Properties.ScheduleId.eq(scheduleId)).list();
    }

    /**
     * The subordinates' plans with the given schedule id.
     */
    public List<RepeatableScheduleRecord> queryPlanSubByCode(String scheduleId) {
        return planSubRepo.getDao().queryBuilder()
                .where(PlanSubScheduleEntityDao.Properties.scheduleId.eq(scheduleId)).list();
    }

    /**
     * Syncs the own tables, and for admins or owners the subordinates' tables too, each on its own
     * thread; returns when all of them have finished.
     */
    public void syncAll() {
        boolean withSub = ApiConfig.isAdminOrOwner();
        String[] methods = withSub
                ? new String[]{"syncPlanSelf", "syncExecSelf", "syncPlanSub", "syncExecSub"}
                : new String[]{"syncPlanSelf", "syncExecSelf"};
        CountDownLatch latch = new CountDownLatch(methods.length);
        for (String method : methods) {
            new ReflectiveSyncTask(this, this, method, latch).start();
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            Logger.info(TAG, "syncAll interrupted");
        }
    }

    public void syncPlanSelf() {
        post(ApiConfig.sysScheduleUrl(), lastUpdateTime_planself, "1", new PlanSelfSyncCallback(this));
    }

    public void syncPlanSub() {
        post(ApiConfig.sysScheduleUrl(), lastUpdateTime_plansub, "2", new PlanSubSyncCallback(this));
    }

    public void syncExecSelf() {
        post(ApiConfig.sysExeScheduleUrl(), lastUpdateTime_execself, "1", new ExecSelfSyncCallback(this));
    }

    public void syncExecSub() {
        post(ApiConfig.sysExeScheduleUrl(), lastUpdateTime_execsub, "2", new ExecSubSyncCallback(this));
    }

    /**
     * Blocking post of one table's sync: the time of the last sync and "selfSubDiv" ("1" own,
     * "2" subordinates), the role field the server uses on schedules.
     */
    private void post(String url, long lastUpdateTime, String selfSubDiv,
                      ResultResponseHandler<List<VisitSchedule>> handler) {
        RequestParams params = RequestBuilder.create()
                .put("lastUpdateTime", lastUpdateTime)
                .put("selfSubDiv", selfSubDiv)
                .buildUserStr();
        SOSApplication.getInstance().getSyncHttpClient().post(SOSApplication.getAppContext(), url, params, handler);
    }

    /**
     * The answer's lastUpdateTime, read from the envelope, else from the raw text; -1 when absent.
     */
    long processLastUpdateTime(ResponseResult result, String content) {
        try {
            return Long.parseLong(result.getLastUpdateTime());
        } catch (Exception e) {
            try {
                return new JSONObject(content).optLong("lastUpdateTime", -1);
            } catch (Exception e2) {
                return -1;
            }
        }
    }

    public void insertOrReplacePlanSelf(Gson gson, VisitSchedule schedule) {
        RepeatableSchedule entity = gson.fromJson(gson.toJson(schedule), RepeatableSchedule.class);
        entity.setRemindJsonStr(json(gson, schedule.getRemind(), entity.getRemindJsonStr()));
        entity.setRepeatJsonStr(json(gson, schedule.getRepeat(), entity.getRepeatJsonStr()));
        entity.setCreatorJsonStr(json(gson, schedule.getCreator(), entity.getCreatorJsonStr()));
        entity.setProjectJsonStr(json(gson, schedule.getProject(), entity.getProjectJsonStr()));
        entity.setExecutorJsonStr(json(gson, schedule.getExecutor(), entity.getExecutorJsonStr()));
        entity.setCustomerJsonStr(json(gson, schedule.getCustomer(), entity.getCustomerJsonStr()));
        entity.setExtendJsonStr(json(gson, schedule.getExtend(), entity.getExtendJsonStr()));
        planSelfRepo.saveOrReplace(entity);
    }

    public void insertOrReplacePlanSub(Gson gson, VisitSchedule schedule) {
        RepeatableScheduleRecord entity = gson.fromJson(gson.toJson(schedule), RepeatableScheduleRecord.class);
        entity.setRemindJsonStr(json(gson, schedule.getRemind(), entity.getRemindJsonStr()));
        entity.setRepeatJsonStr(json(gson, schedule.getRepeat(), entity.getRepeatJsonStr()));
        entity.setCreatorJsonStr(json(gson, schedule.getCreator(), entity.getCreatorJsonStr()));
        entity.setProjectJsonStr(json(gson, schedule.getProject(), entity.getProjectJsonStr()));
        entity.setExecutorJsonStr(json(gson, schedule.getExecutor(), entity.getExecutorJsonStr()));
        entity.setCustomerJsonStr(json(gson, schedule.getCustomer(), entity.getCustomerJsonStr()));
        entity.setExtendJsonStr(json(gson, schedule.getExtend(), entity.getExtendJsonStr()));
        planSubRepo.saveOrReplace(entity);
    }

    public void insertOrReplaceExecSelf(Gson gson, VisitSchedule schedule) {
        ScheduleExecution entity = gson.fromJson(gson.toJson(schedule), ScheduleExecution.class);
        entity.setCreatorJsonStr(json(gson, schedule.getCreator(), entity.getCreatorJsonStr()));
        entity.setProjectJsonStr(json(gson, schedule.getProject(), entity.getProjectJsonStr()));
        entity.setExecutorJsonStr(json(gson, schedule.getExecutor(), entity.getExecutorJsonStr()));
        entity.setCustomerJsonStr(json(gson, schedule.getCustomer(), entity.getCustomerJsonStr()));
        entity.setSubmitterJsonStr(json(gson, schedule.getSubmitter(), entity.getSubmitterJsonStr()));
        entity.setExtendJsonStr(json(gson, schedule.getExtend(), entity.getExtendJsonStr()));
        execSelfRepo.saveOrReplace(entity);
    }

    public void insertOrReplaceExecSub(Gson gson, VisitSchedule schedule) {
        ScheduleExecutionRecord entity = gson.fromJson(gson.toJson(schedule), ScheduleExecutionRecord.class);
        entity.setCreatorJsonStr(json(gson, schedule.getCreator(), entity.getCreatorJsonStr()));
        entity.setProjectJsonStr(json(gson, schedule.getProject(), entity.getProjectJsonStr()));
        entity.setExecutorJsonStr(json(gson, schedule.getExecutor(), entity.getExecutorJsonStr()));
        entity.setCustomerJsonStr(json(gson, schedule.getCustomer(), entity.getCustomerJsonStr()));
        entity.setSubmitterJsonStr(json(gson, schedule.getSubmitter(), entity.getSubmitterJsonStr()));
        entity.setExtendJsonStr(json(gson, schedule.getExtend(), entity.getExtendJsonStr()));
        execSubRepo.saveOrReplace(entity);
    }

    /**
     * The object as JSON; the string already copied onto the entity when the object is absent.
     */
    private static String json(Gson gson, Object value, String stored) {
        return value != null ? gson.toJson(value) : stored;
    }

    public void deleteExecSelf(VisitSchedule schedule) {
        if (!TextUtils.isEmpty(schedule.getExePrimaryId())) {
            execSelfRepo.deleteByKey(schedule.getExePrimaryId());
        }
    }

    public void deleteExecSub(VisitSchedule schedule) {
        if (!TextUtils.isEmpty(schedule.getExePrimaryId())) {
            execSubRepo.deleteByKey(schedule.getExePrimaryId());
        }
    }

    /**
     * Empties the four tables and resets their sync times, so the next sync fetches everything
     * for the user who signs in.
     */
    public void removeCurrUserAllScheduleInfos() {
        planSelfRepo.getDao().deleteAll();
        planSubRepo.getDao().deleteAll();
        execSelfRepo.getDao().deleteAll();
        execSubRepo.getDao().deleteAll();
        lastUpdateTime_planself = 0;
        lastUpdateTime_plansub = 0;
        lastUpdateTime_execself = 0;
        lastUpdateTime_execsub = 0;
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PLANSELF_LASTTIME, 0);
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PLANSUB_LASTTIME, 0);
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECSELF_LASTTIME, 0);
        AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECSUB_LASTTIME, 0);
    }
}
