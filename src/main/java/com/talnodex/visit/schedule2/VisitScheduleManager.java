/*
 * Reads visit schedules from the local sync tables and shapes them for display, reminders and
 * today's customer checks. Repeatable plans are expanded into per-day occurrences, execution
 * records are laid over them, and the result is filtered. A flag string picks the table pair: "1"
 * selects the subordinate tables and any other value the current user's own tables. The same flag
 * must flow through queryAndExtendByTime, joinWithExecPlan and fillScheduleDetails so plan and
 * execution rows come from matching tables. Results are maps from a day-start timestamp to that
 * day's schedules and can be cached on disk per user; a separate blocking server fetch keeps
 * per-category time watermarks in preferences. A lazily created singleton also holds an in-memory
 * set of draft keys, rebuilt from the draft table at most every five minutes and announced through
 * EventBus.
 */
package com.talnodex.visit.schedule2;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.pref.VisitRemindTimes;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.RepeatableSchedule;
import com.talnodex.db.entity.RepeatableScheduleRecord;
import com.talnodex.db.entity.ScheduleCustomer;
import com.talnodex.db.entity.ScheduleExecution;
import com.talnodex.db.entity.ScheduleExecutionRecord;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.plugin.PluginParam;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.cache.DiskCache;
import com.talnodex.util.cache.NetManager;
import com.talnodex.visit.ScheduleSyncManager;
import com.talnodex.visit.VisitFilter;
import com.talnodex.visit.recurrence.CalendarDayUtil;
import com.talnodex.visit.recurrence.ScheduleRepeatUtil;
import com.talnodex.visit.schedule.ScheduleExtend;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule4.ScheduleConverter;
import com.talnodex.visit.schedule4.WorkDisplaySettings;
import com.talnodex.waiqin.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come only from getInstance; the private constructor leaves all state to lazy
 * initialisation.
 */
public class VisitScheduleManager {

    /**
     * Set on the first getInstance call and cleared by release or reset, so the next getInstance
     * after either starts with no draft keys loaded.
     */
    private static VisitScheduleManager instance = null;
    /**
     * Keys have the form scheduleId_startTime_endTime, built from draft templates; for example a
     * draft with id A, start 100 and end 200 gives "A_100_200". Present keys always map to true.
     * The field is null until loadCustomerKeys first runs and is replaced by a new map on every
     * rebuild.
     */
    private HashMap<String, Boolean> uploadedKeys = null;
    private static final String TAG = VisitScheduleManager.class.getSimpleName();

    private VisitScheduleManager() {
    }

    /**
     * Creates the instance on the first call and returns the same one until release or reset
     * clears it; no synchronisation surrounds the creation.
     */
    public static VisitScheduleManager getInstance() {
        if (instance == null) {
            instance = new VisitScheduleManager();
        }
        return instance;
    }

    /**
     * Empties the draft-key map before dropping the instance. Code still holding the old reference
     * then finds uploadedKeys null, and it is reloaded on next use; any later getInstance builds a
     * fresh instance.
     */
    public static void release() {
        if (instance != null && instance.uploadedKeys != null) {
            instance.uploadedKeys.clear();
            instance.uploadedKeys = null;
        }
        instance = null;
    }

    /**
     * 显示加载对话框并在线程池中执行任务
     */
    public void uploadRecords(Activity activity, PluginParam pluginParam) {
        // The dialog is made cancelable before DraftOpenRunnable runs on the cached thread pool
        // with this manager, the plugin parameters and the activity. This method neither waits for
        // the runnable nor dismisses the dialog.
        DialogManager.getInstance(activity).showProgressDialog(
                activity.getResources().getString(R.string.log_in_show_progress_tips),
                StringResources.getString(R.string.zhengzaijiazai___));
        DialogManager.getInstance(activity).setCancelable(true);
        ThreadPools.getCachedPool().execute(new DraftOpenRunnable(this, pluginParam, activity));
    }

    public void fetchRecords(ScheduleTemplate scheduleTemplate, ResultResponseHandler<JsonElement> responseHandler) {
        // Posts the template's customer code, start time and end time to the execution-schedule
        // URL. The call returns at once, and the outcome reaches the caller only through
        // responseHandler.
        RequestBuilder rb = RequestBuilder.create();
        rb.put("custCode", scheduleTemplate.getCustomCode()).
                put("startTime", scheduleTemplate.getStartTime()).
                put("endTime", scheduleTemplate.getEndTime());
        SOSApplication.getInstance();
        SOSApplication.getAppDataHelper().post(
                SOSApplication.getAppContext(),
                ApiConfig.submitExeScheduleUrl(),
                rb.buildUserStr(),
                responseHandler);

    }

    /**
     * 上传记录成功后处理
     */
    public ArrayList<VisitSchedule> afterUploadSuccess(JSONObject joTemp) {
        // Parsing is left to ScheduleRepository. Only the first parsed schedule is posted on the
        // default EventBus, and nothing is posted when the list is null or empty. The list is
        // returned in every case, so a null from the parser reaches the caller unchanged.
        Logger.info(TAG, "=========doAfterUploadRecordSuccess========");
        ArrayList<VisitSchedule> scheduleList = ScheduleRepository.getInstance().parseExecSchedules(joTemp);
        if (scheduleList != null && scheduleList.size() > 0) {
            EventBus.getDefault().post(scheduleList.get(0));
        }
        return scheduleList;
    }


    public HashMap<Long, List<VisitSchedule>> loadFromDb(String flag, long startTime, long endTime, VisitFilter visitFilter) {
        // Thin wrapper over queryAndExtendByTime with the same flag meaning. The result maps each
        // day start to that day's schedules.
        Logger.debug(TAG, startTime + "========loadFromDB======" + endTime);
        return queryAndExtendByTime(flag, startTime, endTime, visitFilter);
    }


    public HashMap<Long, List<VisitSchedule>> getCachedSchedules(String refresh, long startTime, long endTime) {
        // Disk is read only when refresh is "0" or the user is admin or owner; in any other case
        // null comes back without touching disk. Callers must therefore treat null both as a cache
        // miss and as caching not allowed. Example: refresh "1" for a non-admin gives null, while
        // refresh "1" for an admin reads key uid#schedulemap_start_end_1.
        HashMap<Long, List<VisitSchedule>> cacheData = null;
        if (!"0".equals(refresh) && !ApiConfig.isAdminOrOwner()) {
            cacheData = null;
        } else {
            String key = buildCacheKey(refresh, startTime, endTime);
            cacheData = readCache(key);
        }
        return cacheData;
    }

    public void cacheSchedules(String refresh, long startTime, long endTime, HashMap<Long, List<VisitSchedule>> result) {
        // A null map is never written, but an empty map is, so a later getCachedSchedules can
        // return an empty map instead of null. The key must be built from the same refresh, start
        // and end that getCachedSchedules will pass, or the entry is never found.
        if (result == null || result.size() < 0) {
            return;
        }
        String key = buildCacheKey(refresh, startTime, endTime);
        if (key != null && result != null && result.size() >= 0) {
            writeCache(key, result);
        }
    }

    private List<VisitSchedule> mergeExecPlans(String flag, List<VisitSchedule> mergeSchedules, String code) {
        // Lays every execution record of one plan code over that plan's schedule list and returns
        // the same list, mutated. All rows of the chosen execution table are loaded and then
        // narrowed to those whose scheduleId equals code. visitType "1" records are appended when
        // no entry shares their execution id. Other records first replace the occurrence with the
        // same id, start and end, and are also appended when executed outside their own window and
        // not hidden.
        List<VisitSchedule> targetSchedules = mergeSchedules;
        // flag "0" reads the user's own execution table and any other value the subordinate one;
        // the two tables go through different ScheduleConverter routines. getScheduleListByPlan
        // passes "1" or "0" here to match the plan table it read.
        List<VisitSchedule> execSchedules = "0".equals(flag) ? ScheduleConverter.toScheduleListFromEntities(ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().loadAll())
                : ScheduleConverter.toScheduleListWithGson(ScheduleSyncManager.getInst().getExecSubScheduleDaoUtil().loadAll());
        for (VisitSchedule ers : execSchedules) {
            if (!TextUtils.equals(code, ers.getScheduleId())) {
                continue;
            }
            long ervi = ers.getExecuteDate();
            // The execute moment is truncated to the start of its day, so an appended entry shows
            // under that day rather than at its exact execute time.
            long eriv = CalendarDayUtil.startOfDay(ervi);
            boolean ciw = ("1".equals(ers.getVisitType()));

            // visitType "1" records have no plan occurrence to replace, so they are only added,
            // with report status "12" and show time at the execute day start. containsSchedule
            // compares execution ids, so a record already in the list is not added twice.
            if (ciw) {
                if (!containsSchedule(targetSchedules, ers)) {
                    ers.setReportStatus("12");
                    ers.setShowTime(eriv);
                    targetSchedules.add(ers);
                }
            } else {
                // replaceSchedule swaps in a copy of the record for the occurrence with equal
                // scheduleId, start and end. On a null list it returns a new empty list, so
                // targetSchedules is non-null after this line.
                targetSchedules = replaceSchedule(targetSchedules, ers);
                long cst = ers.getStartTime();
                long cet = ers.getEndTime();
                // civ is true when the execution fell inside the occurrence's own window,
                // inclusive at both ends. Example: start 1000, end 2000 and execute 2000 counts as
                // inside, so only the replacement above applies.
                boolean civ = (ervi >= cst && ervi <= cet);
                if (!civ) {
                    // An execution outside its window is shown as an extra entry on the execute
                    // day unless hiddenFlag is "1".
                    boolean ho = ("1".equals(ers.getHiddenFlag()));
                    if (!ho) {
                        if (!containsSchedule(targetSchedules, ers)) {
                            //如果不在原来的日程中
                            ers.setReportStatus("12");
                            ers.setShowTime(eriv);
                            targetSchedules.add(ers);
                        }
                    }
                }
            }
        }
        return targetSchedules;
    }

    private HashMap<Long, List<VisitSchedule>> joinWithExecPlan(String flag, HashMap<Long, List<VisitSchedule>> mergeSchedules, long startTime, long endTime, VisitFilter visitFilter) {
        //合并日程执行表中的日程
        HashMap<Long, List<VisitSchedule>> target = mergeSchedules;
        List<ScheduleExecution> recorderSchedule = null;
        List<ScheduleExecutionRecord> recorderSchedule2 = null;
        List<VisitSchedule> execSchedules = null;
        if ("0".equals(flag)) {
            recorderSchedule = ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().listByTimeRange(startTime, endTime);
            if (visitFilter != null) {
                recorderSchedule = filterSelfSchedules(recorderSchedule, visitFilter);
            }
            execSchedules = ScheduleConverter.toScheduleListFromEntities(recorderSchedule);
        } else {
            recorderSchedule2 = ScheduleSyncManager.getInst().getExecSubScheduleDaoUtil().listByTimeRange(startTime, endTime);
            if (visitFilter != null) {
                recorderSchedule2 = filterSubSchedules(recorderSchedule2, visitFilter);
            }
            execSchedules = ScheduleConverter.toScheduleListWithGson(recorderSchedule2);
        }
        for (VisitSchedule ers : execSchedules) {
            long ervi = ers.getExecuteDate();
            long eriv = CalendarDayUtil.startOfDay(ervi);
            boolean ciw = ("1".equals(ers.getVisitType()));

            // For visitType "1", an entry is appended only when no entry that day has the same
            // execution id. Otherwise replaceSchedule runs, and it matches on scheduleId plus
            // exact start and end, not on execution id. Unlike in mergeExecPlans, the appended
            // entry keeps its own report status.
            if (ciw) {
                List<VisitSchedule> targetSchedules = target.get(eriv);
                if (targetSchedules == null) {
                    // A day with no plan occurrences gets a new list here, so visitType "1"
                    // executions appear even on days that were otherwise empty.
                    targetSchedules = new ArrayList<VisitSchedule>();
                }

                if (!containsSchedule(targetSchedules, ers)) {
                    ers.setShowTime(eriv);
                    targetSchedules.add(ers);
                } else {
                    targetSchedules = replaceSchedule(targetSchedules, ers);
                }
                target.put(eriv, targetSchedules);
            } else {
                List<VisitSchedule> targetSchedules = target.get(eriv);
                // target.get may return null; replaceSchedule then returns a new empty list, so
                // the adds below always have a list to work on.
                targetSchedules = replaceSchedule(targetSchedules, ers);
                long cst = ers.getStartTime();
                long cet = ers.getEndTime();
                boolean civ = (ervi >= cst && ervi <= cet);
                // Executed outside the occurrence window and not hidden: the record is shown as an
                // extra entry with report status "12" on the execute day.
                if (!civ) {
                    boolean ho = ("1".equals(ers.getHiddenFlag()));
                    if (!ho) {
                        if (!containsSchedule(targetSchedules, ers)) {
                            //如果不在原来的日程中
                            ers.setReportStatus("12");
                            ers.setShowTime(eriv);
                            targetSchedules.add(ers);
                        }
                    }
                }
                target.put(eriv, targetSchedules);


                //在整个时间段的每一天中替换该日程
                for (long i = startTime; i <= endTime; i += 86400000L) {
                    List<VisitSchedule> result = target.get(i);
                    result = replaceSchedule(result, ers);
                    target.put(i, result);
                }
            }
        }
        return target;
    }

    public VisitSchedule fillFromPlan(VisitSchedule plan, Gson gson) {
        // Picks the table pair by looking the scheduleId up in the subordinate plan table: found
        // means flag "1", not found means "0" for the user's own tables. The plan is then filled
        // in place through fillScheduleDetails.
        VisitSchedule target = null;
        RepeatableScheduleRecord abscheduleRecord = ScheduleSyncManager.getInst().getPlanSubScheduleDaoUtil().loadByKey(plan.getScheduleId());
        if (abscheduleRecord != null) {
            target = fillScheduleDetails("1", plan, gson);
        } else {
            target = fillScheduleDetails("0", plan, gson);
        }
        return target;
    }

    public VisitSchedule fillScheduleDetails(String flag, VisitSchedule plan, Gson gson) {
        //保存公共字段
        long remindTime = plan.getShowTime();
        long start = plan.getStartTime();
        long end = plan.getEndTime();
        String work = plan.getReportState();
        String code = plan.getScheduleId();
        plan.getExeScheduleId();

        String exepid = plan.getExePrimaryId();
        String iwb = plan.getVisitType();
        //日计划信息填充
        if ("1".equals(flag)) {
            // A visitType "1" plan without an execution primary id gets no lookup and keeps only
            // its own fields.
            if ("1".equals(iwb)) {
                if (!TextUtils.isEmpty(exepid)) {
                    ScheduleExecutionRecord execScheduleRecord = ScheduleSyncManager.getInst().getExecSubScheduleDaoUtil().loadByKey(exepid);
                    if (execScheduleRecord != null) {
                        plan.setName(execScheduleRecord.getName());
                        plan.setIsRevoke(execScheduleRecord.getIsRevoke());
                        plan.setExecuteDate(execScheduleRecord.getExecuteDate());
                        plan.setCustomerJsonStr(execScheduleRecord.getCustomerJsonStr());
                        plan.setDescribe(execScheduleRecord.getDescribe());
                        plan.setExecutorJsonStr(execScheduleRecord.getExecutorJsonStr());
                        plan.setPlace(execScheduleRecord.getPlace());
                        plan.setVisitType(execScheduleRecord.getVisitType());
                        plan.setExtendJsonStr(execScheduleRecord.getExtendJsonStr());
                    }
                }
            } else {
                //直接从计划表读取计划数据
                RepeatableScheduleRecord abRecord = ScheduleSyncManager.getInst().getPlanSubScheduleDaoUtil().loadByKey(code);
                // When the plan row is missing, plan is left as it came in, apart from the restore
                // at the end.
                if (abRecord != null) {
                    plan.setRepeatJsonStr(abRecord.getRepeatJsonStr());
                    plan.setName(abRecord.getName());
                    plan.setType(abRecord.getType());
                    plan.setRemindJsonStr(abRecord.getRemindJsonStr());
                    plan.setCreatorJsonStr(abRecord.getCreatorJsonStr());

                    plan.setDescribe(abRecord.getDescribe());
                    plan.setExecutorJsonStr(abRecord.getExecutorJsonStr());
                    plan.setCustomerJsonStr(abRecord.getCustomerJsonStr());
                    plan.setPlace(abRecord.getPlace());
                    plan.setExtendJsonStr(abRecord.getExtendJsonStr());
                }
            }
        } else {
            if ("1".equals(iwb)) {
                if (!TextUtils.isEmpty(exepid)) {
                    ScheduleExecution execEntity = ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().loadByKey(exepid);
                    if (execEntity != null) {
                        plan.setName(execEntity.getName());
                        plan.setIsRevoke(execEntity.getIsRevoke());
                        plan.setExecuteDate(execEntity.getExecuteDate());
                        plan.setExecutorJsonStr(execEntity.getExecutorJsonStr());
                        plan.setCustomerJsonStr(execEntity.getCustomerJsonStr());
                        plan.setDescribe(execEntity.getDescribe());
                        plan.setVisitType(execEntity.getVisitType());
                        plan.setPlace(execEntity.getPlace());
                        plan.setExtendJsonStr(execEntity.getExtendJsonStr());
                    }
                }
            } else {
                RepeatableSchedule abRecord = ScheduleSyncManager.getInst().getPlanSelfScheduleDaoUtil().loadByKey(code);
                if (abRecord != null) {
                    plan.setRepeatJsonStr(abRecord.getRepeatJsonStr());
                    plan.setName(abRecord.getName());
                    plan.setType(abRecord.getType());
                    plan.setRemindJsonStr(abRecord.getRemindJsonStr());
                    plan.setCreatorJsonStr(abRecord.getCreatorJsonStr());

                    plan.setDescribe(abRecord.getDescribe());
                    plan.setExecutorJsonStr(abRecord.getExecutorJsonStr());
                    plan.setCustomerJsonStr(abRecord.getCustomerJsonStr());
                    plan.setPlace(abRecord.getPlace());
                    plan.setExtendJsonStr(abRecord.getExtendJsonStr());
                }
            }
        }

        //有执行记录的计划日程
        if (!"1".equals(iwb) && !TextUtils.isEmpty(exepid)) {
            // Runs after the plan copy above, so execution values take precedence for plan
            // occurrences that were executed. visitType "1" plans are skipped here because they
            // were already filled from the execution row.
            if ("1".equals(flag)) {
                ScheduleExecutionRecord execScheduleRecord = ScheduleSyncManager.getInst().getExecSubScheduleDaoUtil().loadByKey(exepid);
                if (execScheduleRecord != null) {
                    plan.setIsRevoke(execScheduleRecord.getIsRevoke());
                    long extime = execScheduleRecord.getExecuteDate();
                    plan.setExecuteDate(extime);
                    //以执行内容为准
                    plan.setExecutor((List<ScheduleMember>) null);
                    plan.setExecutorJsonStr(execScheduleRecord.getExecutorJsonStr());
                    plan.setExtend((ScheduleExtend) null);
                    plan.setPlace(execScheduleRecord.getPlace());
                    plan.setExtendJsonStr(execScheduleRecord.getExtendJsonStr());
                }
            } else {
                ScheduleExecution execEntity = ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().loadByKey(exepid);
                if (execEntity != null) {
                    plan.setIsRevoke(execEntity.getIsRevoke());
                    long extime = execEntity.getExecuteDate();
                    plan.setExecuteDate(extime);
                    //以执行内容为准
                    plan.setExecutor((List<ScheduleMember>) null);
                    plan.setExecutorJsonStr(execEntity.getExecutorJsonStr());
                    plan.setExtend((ScheduleExtend) null);
                    plan.setPlace(execEntity.getPlace());
                    plan.setExtendJsonStr(execEntity.getExtendJsonStr());
                }
            }
        }

        //还原公共字段
        plan.setShowTime(remindTime);
        // Restores the per-occurrence values saved on entry, so none of the copies above change
        // when the occurrence shows or which day slot it occupies.
        plan.setStartTime(start);
        plan.setEndTime(end);
        plan.setReportStatus(work);
        return plan;
    }

    public List<VisitSchedule> fillSchedules(String flag, List<VisitSchedule> planSchedules) {
        // Fills each element in place with fillScheduleDetails, using one flag for the whole list,
        // and returns the same list. A null or empty input yields a new empty list, never null.
        List<VisitSchedule> target = planSchedules;
        if (target == null || target.size() <= 0) {
            target = new ArrayList<VisitSchedule>();
            return target;
        }
        Gson gson = new Gson();
        for (int i = 0, len = target.size(); i < len; i++) {
            VisitSchedule plan = target.get(i);
            VisitSchedule ttarget = fillScheduleDetails(flag, plan, gson);
            target.set(i, ttarget);
        }
        return target;
    }

    private List<VisitSchedule> replaceSchedule(List<VisitSchedule> loadSchedules, VisitSchedule record) {
        // Scans from the end and replaces at most one entry: the last one whose scheduleId equals
        // the record's and whose start and end are both exactly equal. The replacement is
        // record.copy(), with the old entry's show time kept and report status forced to "12".
        // Returns the input list mutated, or a new empty list when the input is null; with no
        // match the list is unchanged.
        List<VisitSchedule> list = loadSchedules;
        if (list == null) {
            list = new ArrayList<VisitSchedule>();
        }
        //遍历所有日程，如果有相同日程id且时间相同的日程就替换
        int size = list.size();
        //倒过来遍历
        for (int i = size - 1; i >= 0; i--) {
            VisitSchedule tr = list.get(i);
            if (tr.getScheduleId().equals(record.getScheduleId())) {
                //日程id一致，且时间完全一致
                if (tr.getEndTime() == record.getEndTime() && tr.getStartTime() == record.getStartTime()) {
                    //替换掉
                    VisitSchedule replaceSchedule = record.copy();
                    long remindTime = tr.getShowTime();
                    String oldTitle = tr.getScheduleId();
                    replaceSchedule.setScheduleId(oldTitle);
                    //开始设置类型
                    replaceSchedule.setReportStatus("12");
                    replaceSchedule.setShowTime(remindTime);
                    list.set(i, replaceSchedule);
                    break;
                }
            }
        }
        return list;
    }

    private boolean containsSchedule(List<VisitSchedule> list, VisitSchedule schedule) {
        // Matching uses the execution schedule id only. Entries with an empty execution id never
        // match, so plan-only occurrences never count as containing the record. A null or empty
        // list gives false.
        if (list != null && list.size() > 0) {
            for (VisitSchedule item : list) {
                if (!TextUtils.isEmpty(item.getExeScheduleId()) && item.getExeScheduleId().equals(schedule.getExeScheduleId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether any customer in a schedule row's customer JSON has one of the given codes.
     */
    private boolean hasCustomerIn(List<String> codes, String customerJson) {
        if (!TextUtils.isEmpty(customerJson)) {
            // Gson parses the customer JSON into a ScheduleCustomer list. An empty string, a null
            // parse result or no matching custCode all give false.
            List<ScheduleCustomer> customers = new Gson().fromJson(customerJson, new ScheduleCustomerListTypeToken(this).getType());
            if (customers != null) {
                for (ScheduleCustomer customer : customers) {
                    if (codes.contains(customer.getCustCode())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean containsParticipant(List<ScheduleCustomer> participnating,
                                        String targetId) {
        if (participnating != null && participnating.size() > 0) {
            for (ScheduleCustomer sp : participnating) {
                String ttid = sp.getCustCode();
                if (ttid.equals(targetId)) {
                    return true;
                }
            }
        }
        return false;
    }


    public List<VisitSchedule> getScheduleListByPlan(String iwb, String code) {
        // Returns the stored occurrences of one plan code together with its execution records. iwb
        // "1" reads the subordinate tables; otherwise the user's own tables are read, and plans
        // the current user refused are removed first. mergeExecPlans then adds or replaces entries
        // from the execution rows.
        List<VisitSchedule> abScheduleList = null;
        if ("1".equals(iwb)) {
            List<VisitSchedule> abscheduleList = ScheduleConverter.toScheduleList(ScheduleSyncManager.getInst().queryPlanSubByCode(code));
            abScheduleList = mergeExecPlans("1", abscheduleList, code);
        } else {
            List<RepeatableSchedule> schedules = ScheduleSyncManager.getInst().queryPlanSelfByCode(code);
            schedules = removeDisabledSelfPlans(schedules);
            List<VisitSchedule> tabScheduleList = ScheduleConverter.toScheduleListPlain(schedules);
            abScheduleList = mergeExecPlans("0", tabScheduleList, code);
        }
        return abScheduleList;
    }

    /**
     * 按关键字搜索计划日程（名称、执行人、描述）：flag 为 "1" 时查下属计划表，否则查自己的计划表
     */
    public List<VisitSchedule> searchSchedules(String flag, String keyword) {
        // The subordinate and own tables use different ScheduleConverter routines, as elsewhere in
        // this class.
        if ("1".equals(flag)) {
            return ScheduleConverter.toScheduleList(ScheduleSyncManager.getInst().getPlanSubScheduleDaoUtil().searchSchedules(keyword));
        }
        return ScheduleConverter.toScheduleListPlain(ScheduleSyncManager.getInst().getPlanSelfScheduleDaoUtil().searchSchedules(keyword));
    }

    public HashMap<Long, List<VisitSchedule>> queryAndExtendByTime(String flag, long startTime, long endTime, VisitFilter vf) {
        // Builds the day map used by most callers. Plan rows listed for the range are optionally
        // narrowed by vf, converted, and expanded by ScheduleRepeatUtil into per-day occurrences
        // keyed by day start. They are then overlaid with execution rows through joinWithExecPlan
        // using the same flag. Only the own-table branch drops plans the current user refused. The
        // timing logs in the subordinate branch only trace how long each step takes.
        List<VisitSchedule> abList = null;
        List<VisitSchedule> tabList = null;

        HashMap<Long, List<VisitSchedule>> target = null;

        if ("1".equals(flag)) {
            Logger.info(TAG, "queryAndExtendByTime>getScheduleListByTime start>" + System.currentTimeMillis());
            List<RepeatableScheduleRecord> unfilteredList = ScheduleSyncManager.getInst().getPlanSubScheduleDaoUtil().listByTimeRange(startTime, endTime);
            List<RepeatableScheduleRecord> planSubList = unfilteredList;
            if (vf != null) {
                planSubList = filterPlanSub(planSubList, vf);
            }
            Logger.info(TAG, "queryAndExtendByTime>getScheduleListByTime end>" + System.currentTimeMillis());
            abList = ScheduleConverter.toScheduleList(planSubList);
            Logger.info(TAG, "queryAndExtendByTime>planSub2Schedule end>" + System.currentTimeMillis());
            target = ScheduleRepeatUtil.expandSchedules(startTime, endTime, abList);
            Logger.info(TAG, "queryAndExtendByTime>extendSchedules end>" + System.currentTimeMillis());
            target = joinWithExecPlan("1", target, startTime, endTime, vf);
            Logger.info(TAG, "queryAndExtendByTime>joinWithExecPlan end>" + System.currentTimeMillis());
        } else {
            List<RepeatableSchedule> unfilteredList = ScheduleSyncManager.getInst().getPlanSelfScheduleDaoUtil().listByTimeRange(startTime, endTime);
            unfilteredList = removeDisabledSelfPlans(unfilteredList);
            List<RepeatableSchedule> filterList = unfilteredList;
            if (vf != null) {
                filterList = filterPlanSelf(filterList, vf);
            }
            tabList = ScheduleConverter.toScheduleListPlain(filterList);
            target = ScheduleRepeatUtil.expandSchedules(startTime, endTime, tabList);
            target = joinWithExecPlan("0", target, startTime, endTime, vf);
        }

        return target;
    }

    public List<VisitSchedule> filterVisibleSchedules(List<VisitSchedule> scheduleList) {
        // Removes revoked schedules when WorkDisplaySettings hides cancelled work, and
        // force-completed ones when it hides completed work. Removal happens in place, walking
        // backwards so indices stay valid. Returns the same list; null stays null.
        List<VisitSchedule> result = scheduleList;
        if(result  != null && result.size()>0){
            for(int i=result.size()-1; i>=0; i--){
                VisitSchedule schedule = result.get(i);
                if(schedule.isRevoked() && !WorkDisplaySettings.isCancelWorkVisible()){
                    result.remove(i);
                }else if(schedule.isForceCompleted() && !WorkDisplaySettings.isCompleteWorkVisible()){
                    result.remove(i);
                }
            }
        }
        return result;
    }

    public HashMap<Long, List<VisitSchedule>> filterScheduleMap(HashMap<Long, List<VisitSchedule>> scheduleInfo) {
        // Builds a new map but filters each day's list in place, so the input map's lists change
        // too. Days whose list becomes empty, or was null or empty to begin with, are left out of
        // the result. A null or empty input map is returned as it is.
        HashMap<Long, List<VisitSchedule>> result = scheduleInfo;
        if(result != null && result.size()>0){
            Set<Map.Entry<Long, List<VisitSchedule>>> entrySet = result.entrySet();
            result = new HashMap<>();
            for (Map.Entry<Long, List<VisitSchedule>> entry : entrySet) {
                List<VisitSchedule> day = entry.getValue();
                day = filterVisibleSchedules(day);
                if(day != null && day.size()>0){
                    result.put(entry.getKey(), day);
                }
            }
        }
        return result;
    }

    private List<RepeatableSchedule> removeDisabledSelfPlans(List<RepeatableSchedule> list) {
        // Drops plans in which the current user's executor entry has isRefuse "1". Only the first
        // executor whose empCode equals the user's is checked before the inner loop breaks. Plans
        // without executor JSON, or without the user among their executors, are kept. Walking
        // backwards keeps unvisited indices valid after a removal.
        List<RepeatableSchedule> unfilteredList = list;
        if (unfilteredList != null && unfilteredList.size() > 0) {
            int rlen = unfilteredList.size();
            Gson gson = new Gson();
            Type type = new ScheduleMemberListTypeToken(this).getType();
            for (int i = rlen - 1; i >= 0; i--) {
                RepeatableSchedule record = unfilteredList.get(i);
                String executor = record.getExecutorJsonStr();
                List<ScheduleMember> smdes = null;
                if (!TextUtils.isEmpty(executor)) {
                    smdes = gson.fromJson(executor, type);
                    for (ScheduleMember smd : smdes) {
                        if (UserInfo.getUserInfo().getEmpCode().equals(smd.getEmpCode())) {
                            if ("1".equals(smd.getIsRefuse())) {
                                //是取消的删除掉
                                unfilteredList.remove(i);
                            }
                            break;
                        }
                    }
                }
            }
        }
        return unfilteredList;
    }

    /**
     * 获取月第一天
     */
    public static long getMonthStart(Calendar calendar) {
        // Builds a fresh calendar from only the YEAR and MONTH of the argument. Any moment in a
        // month gives day 1 of that month at 00:00:00.000; the argument's day and time of day play
        // no part.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        return calendar1.getTimeInMillis();
    }

    /**
     * 获取月最后一天
     */
    public static long getMonthEnd(Calendar calendar) {
        // Moves from day 1 at midnight to day 1 of the next month and subtracts one millisecond,
        // giving the last millisecond of the month. Adding a month also rolls the last month of a
        // year into the next year, so every month length is handled.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), 1, 0, 0, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        calendar1.add(Calendar.MONTH, 1);
        calendar1.add(Calendar.MILLISECOND, -1);
        return calendar1.getTimeInMillis();
    }

    /**
     * 按客户/区域/人等分类获取日程
     *
     * @param counter 日程分类 0:客户 1:区域/项目 2:人
     */
    public HashMap<Long, List<VisitSchedule>> getScheduleListByCode(String selectCode, int counter, boolean needRealTime, boolean syncMinKey) {
        // Blocking server fetch of schedules for one customer, project or employee code.
        // needRealTime chooses the non-Pre endpoints and the LASTTIME watermark; otherwise the Pre
        // endpoints and the PRELASTTIME watermark are used. The stored watermark is sent as
        // sysDate when positive. The reply's data.items holds objects, each keyed by a day
        // timestamp string, and each day's array becomes one map entry. Watermarks are saved only
        // when items is non-empty, and every exception is swallowed.
        Logger.info(TAG, "=getScheduleListByCode=");
        //0:客户 1:区域 2:人
        String url = "";
        // For a counter outside 0 to 2, sysDate stays 0 and url stays empty, and no watermark is
        // read or saved.
        long sysDate = 0;
        if (needRealTime) {
            if (counter == 0) {
                sysDate = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_CUS_LASTTIME);
            } else if (counter == 1) {
                sysDate = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_PROJECT_LASTTIME);
            } else if (counter == 2) {
                sysDate = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_EXECUTOR_LASTTIME);
            }
        } else {
            if (counter == 0) {
                sysDate = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_CUS_PRELASTTIME);
            } else if (counter == 1) {
                sysDate = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_PROJECT_PRELASTTIME);
            } else if (counter == 2) {
                sysDate = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_EXECUTOR_PRELASTTIME);
            }
        }
        RequestBuilder builder = RequestBuilder.create();
        // A zero or negative watermark is not sent at all.
        if (sysDate > 0) {
            builder.put("sysDate", sysDate);
        }
        if (needRealTime) {
            if (counter == 0) {
                builder.put("custCode", selectCode);
                url = ApiConfig.getScheduleByCustUrl();
            } else if (counter == 1) {
                builder.put("projectId", selectCode);
                url = ApiConfig.getScheduleByProjectUrl();
            } else if (counter == 2) {
                builder.put("empCode", selectCode);
                url = ApiConfig.getScheduleByUserUrl();
            }
        } else {
            if (counter == 0) {
                builder.put("custCode", selectCode);
                url = ApiConfig.getScheduleByCustPreUrl();
            } else if (counter == 1) {
                builder.put("projectId", selectCode);
                url = ApiConfig.getScheduleByProjectPreUrl();
            } else if (counter == 2) {
                builder.put("empCode", selectCode);
                url = ApiConfig.getScheduleByUserPreUrl();
            }
        }

        //请求返回的数据处理
        String result = null;
        RequestParams requestParams = builder.buildUserStr();
        HashMap<Long, List<VisitSchedule>> target = new HashMap<Long, List<VisitSchedule>>();
        String u = AppHttpClient.buildUrl(true, url, requestParams);
        try {
            // The body comes back directly from getStringRequest, so the calling thread waits for
            // the reply or the error.
            result = NetManager.getStringRequest((Object) null, u);
            JSONObject jo = new JSONObject(result);
            // A result of "1" yields an empty map and leaves every watermark unchanged; any other
            // value is read as data.items.
            if ("1".equals(jo.optString("result"))) {
                target = new HashMap<Long, List<VisitSchedule>>();
            } else {
                JSONObject dataObject = jo.optJSONObject("data");
                JSONArray result2 = dataObject.optJSONArray("items");
                if (result2 != null && result2.length() > 0) {
                    int len = result2.length();
                    // The history watermark starts at the stored value or, when that is not
                    // positive, at today's start, and it can only move down. Example: stored 0,
                    // today starting at T, and keys at T minus 2 days and T plus 1 day leave
                    // minSysDate at T minus 2 days.
                    long minSysDate = sysDate <= 0
                            ? DateUtils2.truncateToDay(Calendar.getInstance()) : sysDate;
                    for (int i = 0; i < len; i++) {
                        JSONObject temp = result2.optJSONObject(i);
                        // Only the first key of each item is read; each item is expected to hold a
                        // single day key whose value is that day's schedule array.
                        String key = temp.keys().next();
                        long timeKey = Long.parseLong(key);
                        // Forward mode keeps the largest key seen. Example: stored 5000 and keys
                        // 4000 and 7000 leave sysDate at 7000, which is saved below.
                        if (needRealTime) {
                            sysDate = Math.max(sysDate, timeKey);
                        } else {
                            minSysDate = Math.min(minSysDate, timeKey);
                        }

                        // syncMinKey also tracks the smallest key, so the history watermark can be
                        // written during a forward fetch as well.
                        if (syncMinKey) {
                            minSysDate = Math.min(minSysDate, timeKey);
                        }

                        JSONArray dataArray = temp.optJSONArray(key);
                        if (dataArray != null && dataArray.length() > 0) {
                            List<VisitSchedule> dayschedules = new ArrayList<VisitSchedule>();
                            int dlen = dataArray.length();
                            //对每一个日程进行解析

                            Gson gson = new Gson();
                            for (int j = 0; j < dlen; j++) {
                                JSONObject temp1 = dataArray.optJSONObject(j);
                                // Each schedule is parsed with Gson from its JSON object; isReport
                                // "1" is mapped to report status "12".
                                VisitSchedule schedule = gson.fromJson(temp1.toString(), VisitSchedule.class);

                                String ir = temp1.optString("isReport");
                                if ("1".equals(ir)) {
                                    schedule.setReportStatus("12");
                                }
                                List<ScheduleMember> pesonList = schedule.getExecutor();
                                if (pesonList != null && pesonList.size() > 0) {
                                    for (int z = 0, zlen = pesonList.size(); z < zlen; z++) {
                                        ScheduleMember me = pesonList.get(z);
                                        me.setScheduleId(schedule.getScheduleId());
                                        // Each executor gets the schedule id, and its empCode is
                                        // rewritten to empCode_deptCode. For example, E1 in
                                        // department D1 becomes E1_D1, so the same employee under
                                        // two departments yields two distinct codes.
                                        me.setEmpCode(me.getEmpCode() + "_" + me.getDeptCode());
                                        pesonList.set(z, me);
                                    }
                                    schedule.setExecutor(pesonList);
                                }
                                dayschedules.add(schedule);
                            }

                            // If a later item repeats a day key, its list replaces the earlier one
                            // for that day.
                            target.put(Long.parseLong(key), dayschedules);

                        }
                    }

                    // Forward mode saves the maximum key, any other mode the minimum. With
                    // syncMinKey set, the history watermark is also written, which in non-forward
                    // mode writes the same value twice.
                    if (needRealTime) {
                        //更新当前时间
                        if (counter == 0) {
                            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_CUS_LASTTIME, sysDate);
                        } else if (counter == 1) {
                            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PROJECT_LASTTIME, sysDate);
                        } else if (counter == 2) {
                            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECUTOR_LASTTIME, sysDate);
                        }
                    } else {
                        if (counter == 0) {
                            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_CUS_PRELASTTIME, minSysDate);
                        } else if (counter == 1) {
                            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PROJECT_PRELASTTIME, minSysDate);
                        } else if (counter == 2) {
                            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECUTOR_PRELASTTIME, minSysDate);
                        }
                    }

                    if (syncMinKey) {
                        //更新历史时间
                        if (counter == 0) {
                            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_CUS_PRELASTTIME, minSysDate);
                        } else if (counter == 1) {
                            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_PROJECT_PRELASTTIME, minSysDate);
                        } else if (counter == 2) {
                            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_EXECUTOR_PRELASTTIME, minSysDate);
                        }
                    }
                }
            }
        } catch (Exception error) {

            // Network, JSON and number-format errors all end here. The partly built map is
            // returned, and because the watermark writes come after the parse loop, an error
            // inside the loop leaves them unchanged.
            error.printStackTrace();

        }

        return target;
    }

    private synchronized void writeCache(String key, HashMap<Long, List<VisitSchedule>> scheduleINfo) {
        // Synchronized on this instance together with readCache, so a read and a write through
        // these methods never interleave.
        DiskCache.writeBuffered(scheduleINfo, key);
    }

    private synchronized HashMap<Long, List<VisitSchedule>> readCache(String key) {
        // Any throwable, such as a failed cast of the stored object, is printed and becomes null,
        // so callers see it as a cache miss.
        HashMap<Long, List<VisitSchedule>> cache = null;
        try {
            cache = (HashMap<Long, List<VisitSchedule>>) DiskCache.readBuffered(key);
        } catch (Throwable error) {
            error.printStackTrace();
        }
        return cache;
    }

    private String buildCacheKey(String refresh, long startTime, long endTime) {
        // Example: uid u1, start 100, end 200 and refresh "0" give "u1#schedulemap_100_200_0", so
        // each user, range and refresh mode gets its own entry.
        UserInfo userInfo = UserInfo.getUserInfo();
        String key = "schedulemap_" + startTime + "_" + endTime + "_" + refresh;
        key = userInfo.getUid() + "#" + key;
        return key;
    }

    /***
     * 过滤日程执行记录
     */
    private List<ScheduleExecution> filterSelfSchedules(List<ScheduleExecution> unfilteredList, VisitFilter vf) {
        // Applies the filter's customer codes first and then its executor codes, removing rows in
        // place from the end. Customer matching parses each row's customer JSON. Executor matching
        // is a plain substring test on the raw executor JSON, so a code also matches when it
        // appears inside a longer value. An empty filter list skips that stage; a null or empty
        // input gives a new empty list.
        List<ScheduleExecution> filterList = unfilteredList;
        boolean isInList = false;
        if (filterList != null && filterList.size() > 0) {
            int rlen = filterList.size();

            //过滤客户
            if (vf.getCustomerList() != null && vf.getCustomerList().size() > 0) {
                for (int i = rlen - 1; i >= 0; i--) {
                    ScheduleExecution record = filterList.get(i);
                    if (!hasCustomerIn(vf.getCustomerList(), record.getCustomerJsonStr())) {
                        filterList.remove(i);
                    }
                }
            }

            // The size is read again because the customer stage may have removed rows.
            rlen = filterList.size();
            //过滤执行者
            if (vf.getCodeList() != null && vf.getCodeList().size() > 0) {
                for (int i = rlen - 1; i >= 0; i--) {
                    ScheduleExecution record = filterList.get(i);
                    String executor = record.getExecutorJsonStr();
                    isInList = false;
                    if (!TextUtils.isEmpty(executor)) {
                        for (String id : vf.getCodeList()) {
                            if (executor.contains(id)) {
                                isInList = true;
                                break;
                            }
                        }
                    }
                    if (!isInList) {
                        filterList.remove(i);
                    }
                }
            }
        } else {
            filterList = new ArrayList<ScheduleExecution>();
        }
        return filterList;
    }

    /***
     * 过滤日程执行记录
     */
    private List<ScheduleExecutionRecord> filterSubSchedules(List<ScheduleExecutionRecord> unfilteredList, VisitFilter vf) {
        // Same two-stage customer-then-executor filter as filterSelfSchedules, here for
        // subordinate execution rows; the given list is changed in place.
        List<ScheduleExecutionRecord> filterList = unfilteredList;
        boolean isInList = false;
        if (filterList != null && filterList.size() > 0) {
            int rlen = filterList.size();

            //过滤客户
            if (vf.getCustomerList() != null && vf.getCustomerList().size() > 0) {
                for (int i = rlen - 1; i >= 0; i--) {
                    ScheduleExecutionRecord record = filterList.get(i);
                    if (!hasCustomerIn(vf.getCustomerList(), record.getCustomerJsonStr())) {
                        filterList.remove(i);
                    }
                }
            }

            rlen = filterList.size();
            //过滤执行者
            if (vf.getCodeList() != null && vf.getCodeList().size() > 0) {
                for (int i = rlen - 1; i >= 0; i--) {
                    ScheduleExecutionRecord record = filterList.get(i);
                    String executor = record.getExecutorJsonStr();
                    isInList = false;
                    if (!TextUtils.isEmpty(executor)) {
                        for (String id : vf.getCodeList()) {
                            if (executor.contains(id)) {
                                isInList = true;
                                break;
                            }
                        }
                    }
                    if (!isInList) {
                        filterList.remove(i);
                    }
                }
            }
        } else {
            filterList = new ArrayList<ScheduleExecutionRecord>();
        }
        return filterList;
    }

    /***
     * 过滤计划日程记录
     */
    private List<RepeatableSchedule> filterPlanSelf(List<RepeatableSchedule> unfilteredList, VisitFilter vf) {
        // Same two-stage filter, here for the user's own plan rows, run after refused plans have
        // already been dropped by removeDisabledSelfPlans.
        List<RepeatableSchedule> filterList = unfilteredList;
        boolean isInList = false;
        if (filterList != null && filterList.size() > 0) {
            int rlen = filterList.size();

            //过滤客户
            if (vf.getCustomerList() != null && vf.getCustomerList().size() > 0) {
                for (int i = rlen - 1; i >= 0; i--) {
                    RepeatableSchedule record = filterList.get(i);
                    if (!hasCustomerIn(vf.getCustomerList(), record.getCustomerJsonStr())) {
                        filterList.remove(i);
                    }
                }
            }

            rlen = filterList.size();
            //过滤执行者
            if (vf.getCodeList() != null && vf.getCodeList().size() > 0) {
                for (int i = rlen - 1; i >= 0; i--) {
                    RepeatableSchedule record = filterList.get(i);
                    String executor = record.getExecutorJsonStr();
                    isInList = false;
                    if (!TextUtils.isEmpty(executor)) {
                        for (String id : vf.getCodeList()) {
                            if (executor.contains(id)) {
                                isInList = true;
                                break;
                            }
                        }
                    }
                    if (!isInList) {
                        filterList.remove(i);
                    }
                }
            }
        } else {
            filterList = new ArrayList<RepeatableSchedule>();
        }
        return filterList;
    }

    /***
     * 过滤计划日程记录
     */
    private List<RepeatableScheduleRecord> filterPlanSub(List<RepeatableScheduleRecord> unfilteredList, VisitFilter vf) {
        // Same two-stage filter, here for subordinate plan rows; a null or empty input gives a new
        // empty list.
        List<RepeatableScheduleRecord> filterList = unfilteredList;
        boolean isInList = false;
        if (filterList != null && filterList.size() > 0) {
            int rlen = filterList.size();

            //过滤客户
            if (vf.getCustomerList() != null && vf.getCustomerList().size() > 0) {
                for (int i = rlen - 1; i >= 0; i--) {
                    RepeatableScheduleRecord record = filterList.get(i);
                    if (!hasCustomerIn(vf.getCustomerList(), record.getCustomerJsonStr())) {
                        filterList.remove(i);
                    }
                }
            }

            rlen = filterList.size();
            //过滤执行者
            if (vf.getCodeList() != null && vf.getCodeList().size() > 0) {
                for (int i = rlen - 1; i >= 0; i--) {
                    RepeatableScheduleRecord record = filterList.get(i);
                    String executor = record.getExecutorJsonStr();
                    isInList = false;
                    if (!TextUtils.isEmpty(executor)) {
                        for (String id : vf.getCodeList()) {
                            if (executor.contains(id)) {
                                isInList = true;
                                break;
                            }
                        }
                    }
                    if (!isInList) {
                        filterList.remove(i);
                    }
                }
            }
        } else {
            filterList = new ArrayList<RepeatableScheduleRecord>();
        }
        return filterList;
    }

    /**
     * 根据拜访记录类型筛选（The visiting records to screen according to the type）
     */
    public List<VisitSchedule> filterByType(VisitFilter f, List<VisitSchedule> scheduleList) {
        // Keeps rows according to f.getStatus(). Empty or "14" keeps all rows. "11" keeps rows in
        // state "11" that are neither revoked nor force-completed. "12" keeps non-revoked rows
        // that are in state "12" or force-completed; for example, a row in state "11" that was
        // force-completed is kept. "2" drops force-completed rows, "3" keeps only force-completed
        // ones, "1" keeps only revoked ones, and any other value keeps all. Works in place on the
        // given list and returns it.
        List<VisitSchedule> list = scheduleList;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        DateUtils2.truncateToDay(cal);
        for (int i = list.size() - 1; i >= 0; i--) {
            VisitSchedule element = list.get(i);
            if (TextUtils.isEmpty(f.getStatus()) || f.getStatus().equals("14")) {
                continue;
            }
            String work = element.getReportState();
            if ("11".equals(f.getStatus())) {/**未报**/
                if (element.isRevoked() || element.isForceCompleted() || !"11".equals(work)) {/**未报**/
                    list.remove(i);
                }
            } else if ("12".equals(f.getStatus())) {
                if (element.isRevoked() || (!("12".equals(work)) && !element.isForceCompleted())) {
                    list.remove(i);
                }
            } else if ("2".equals(f.getStatus())) {
                if (element.isForceCompleted()) {
                    list.remove(i);
                }
            } else if ("3".equals(f.getStatus())) {
                if (!element.isForceCompleted()) {
                    list.remove(i);
                }
            } else if ("1".equals(f.getStatus())) {
                if (!element.isRevoked()) {//不为已取消
                    list.remove(i);
                }
            } else {
                continue;
            }

        }
        return list;
    }

    /**
     * 收集需要设定提醒的日程
     */
    public List<VisitSchedule> collectPendingSchedules() {
        // Covers the user's own plans from today's start to one millisecond before the start of
        // the day three days later, so today and the next two days. A candidate must have no
        // execution id, be neither revoked nor force-completed, list the current user as an active
        // executor, not share a time span with one already chosen, and get a positive reminder
        // time, which is stored as text in noticeTime. Days come from a HashMap, so the order in
        // which they are visited is not fixed.
        List<VisitSchedule> targets = new LinkedList<VisitSchedule>();
        Calendar cal = Calendar.getInstance();
        long startTime = DateUtils2.truncateToDay(cal);
        cal.add(Calendar.DAY_OF_MONTH, 3);
        long endTime = DateUtils2.truncateToDay(cal) - 1;
        HashMap<Long, List<VisitSchedule>> result = queryAndExtendByTime("0", startTime, endTime, null);
        Set<Map.Entry<Long, List<VisitSchedule>>> set = result.entrySet();
        for (Map.Entry<Long, List<VisitSchedule>> tempMap : set) {
            long dayTime = tempMap.getKey();
            List<VisitSchedule> tempDaySchedules = tempMap.getValue();
            if (tempDaySchedules == null || tempDaySchedules.size() <= 0) {
                continue;
            }
            List<VisitSchedule> tempApplyList = fillSchedules("0", tempDaySchedules);
            for (int j = 0, len = tempApplyList.size(); j < len; j++) {
                VisitSchedule schedule = tempApplyList.get(j);
                if (TextUtils.isEmpty(schedule.getExeScheduleId())
                        && !schedule.isRevoked()
                        && !schedule.isForceCompleted()
                        && isOwnedByCurrentUser(schedule)
                        && !containsEquivalent(targets, schedule)) {
                    long remindTime = VisitRemindTimes.computeRemindTime(schedule);
                    if (remindTime > 0) {
                        schedule.setNoticeTime("" + remindTime);
                        targets.add(schedule);
                    }
                }
            }
        }
        return targets;
    }

    private boolean containsEquivalent(List<VisitSchedule> sourceSchedules,
                                       VisitSchedule targetSchedule) {
        if (sourceSchedules != null && sourceSchedules.size() > 0) {
            for (VisitSchedule s : sourceSchedules) {
                if (s == null) {
                    continue;
                }
                if (s.isSameTimeSpan((Object) targetSchedule)) {
                    return true;
                }
            }
        }
        return false;
    }


    private boolean isOwnedByCurrentUser(VisitSchedule element) {
        // True when some executor has the current user's empCode, isRefuse "0" or "2", and delFlag
        // other than "1". An entry failing any check is skipped, so a later entry for the same
        // user can still qualify.
        boolean c = false;
        List<ScheduleMember> members = element.getExecutor();
        if (members != null && members.size() > 0) {
            ScheduleMember smd = null;
            for (int j = 0, vlen = members.size(); j < vlen; j++) {
                smd = members.get(j);
                //是否为当前用户
                if (!smd.getEmpCode().equals(UserInfo.getUserInfo().getEmpCode())) {
                    continue;
                }
                //当前人员执行必须非取消
                if (!("0".equals(smd.getIsRefuse()) || "2".equals(smd.getIsRefuse()))) {
                    continue;
                }
                //非删除
                if ("1".equals(smd.getDelFlag())) {
                    continue;
                }
                c = true;
                break;
            }
        }
        return c;
    }

    public void loadCustomerKeys() {
        // Rebuilds the draft-key set from all draft templates when the set is absent or at least
        // five minutes (300000 ms) have passed since the rebuild time stored in preferences.
        // Example: a last rebuild at 1000 and a current time of 200000 keep the existing set. Each
        // rebuild posts a CustomerModle event and stores the new time.
        long lastTime = AppPreferences.getSessionLong(AppPreferences.SCHEDULE_DRAFTSYNC_LASTTIME);
        long currentTime = Calendar.getInstance().getTimeInMillis();

        if (uploadedKeys == null || (currentTime - lastTime >= 5 * 60 * 1000)) {
            uploadedKeys = new HashMap<String, Boolean>();

            // The new map is created before the lock is taken, and the lock is on that new map
            // object.
            synchronized (uploadedKeys) {
                List<ScheduleTemplate> epsList = DatabaseManager.getSession().getScheduleDraftDao().loadAll();
                for (ScheduleTemplate eps : epsList) {
                    String key = eps.getScheduleId() + "_" + eps.getStartTime() + "_" + eps.getEndTime();
                    uploadedKeys.put(key, true);
                }
                // notifyUpdate false posts unconditionally, so every rebuild sends one event even
                // when there are no drafts.
                notifyCustomerChanged(null, false);
            }
            AppPreferences.setSessionLong(AppPreferences.SCHEDULE_DRAFTSYNC_LASTTIME, currentTime);
        }
    }

    public boolean hasCheckedIn(VisitSchedule schedule) {
        // True only when a draft with the same scheduleId, start and end is in the key set. The
        // schedule's long times are joined as decimal text, so they must match the template's text
        // exactly, as in A_100_200.
        loadCustomerKeys();

        synchronized (uploadedKeys) {
            String key = schedule.getScheduleId() + "_" + schedule.getStartTime() + "_" + schedule.getEndTime();
            Boolean value = uploadedKeys.get(key);
            if (value != null && value) {
                return true;
            }
        }
        return false;
    }

    public void removeCustomerKey(ScheduleTemplate template) {
        // Changes only the in-memory set. The next five-minute rebuild reloads from the draft
        // table, so the change lasts only as long as the table agrees with it. An event is posted
        // only for templates of type "visit".
        loadCustomerKeys();

        synchronized (uploadedKeys) {
            uploadedKeys.remove(template.getScheduleId() + "_" + template.getStartTime() + "_" + template.getEndTime());
        }
        notifyCustomerChanged(template, true);
    }

    public void addCustomerKey(ScheduleTemplate template) {
        // Same lifetime as removeCustomerKey: the key stays until the next rebuild, which keeps it
        // only if the draft table holds a matching template.
        loadCustomerKeys();

        synchronized (uploadedKeys) {
            uploadedKeys.put(template.getScheduleId() + "_" + template.getStartTime() + "_" + template.getEndTime(), true);
        }

        notifyCustomerChanged(template, true);
    }

    private void notifyCustomerChanged(ScheduleTemplate template, boolean notifyUpdate) {
        // With notifyUpdate false, the method always posts and template may be null. With true, it
        // posts only for type "visit" and needs a non-null template. Each post carries a freshly
        // constructed CustomerModle.
        if (!notifyUpdate) {
            CustomerModle cs1 = new CustomerModle();
            EventBus.getDefault().post(cs1);
        } else if ("visit".equals(template.getTemplateType())) {
            CustomerModle cs2 = new CustomerModle();
            EventBus.getDefault().post(cs2);
        }
    }

    public boolean hasTodaySchedule(String uid) {
        // True exactly when findTodaySchedule finds a matching schedule, so the same full lookup
        // runs.
        return findTodaySchedule(uid) != null;
    }

    public VisitSchedule findTodaySchedule(String uid) {
        // Returns the first of today's own schedules that the current user owns, is neither
        // revoked nor force-completed, and whose customers include uid. Executed visitType "1"
        // entries are checked against their own customer list. Executed plan occurrences count
        // only when executed inside their window and are checked against the plan row's customer
        // JSON; unexecuted entries are always checked against the plan row. The day list is looked
        // up by today's start, which must equal a key produced by expandSchedules.
        Calendar cal = Calendar.getInstance();
        long startTime = DateUtils2.truncateToDay(cal);
        cal.setTimeInMillis(startTime);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.add(Calendar.MILLISECOND, -1);
        long endTime = cal.getTimeInMillis();
        HashMap<Long, List<VisitSchedule>> result = queryAndExtendByTime("0", startTime, endTime, null);
        List<VisitSchedule> tempDaySchedules = result.get(startTime);

        if (tempDaySchedules != null && tempDaySchedules.size() > 0) {
            List<VisitSchedule> tempApplyList = fillSchedules("0", tempDaySchedules);
            Gson gson = new Gson();
            Type type = new ScheduleCustomerListTypeToken(this).getType();

            for (VisitSchedule element : tempApplyList) {
                if (element.isRevoked() || element.isForceCompleted() || !isOwnedByCurrentUser(element)) {
                    continue;
                }

                if (element.getExecuteDate() > 0) {
                    if ("1".equals(element.getVisitType())) {
                        if (containsParticipant(element.getCustomer(), uid)) {
                            return element;
                        }
                    } else if (element.getExecuteDate() >= element.getStartTime()
                            && element.getExecuteDate() <= element.getEndTime()) {
                        //获取本地计划日程对象
                        RepeatableSchedule pso = ScheduleSyncManager.getInst().getPlanSelfScheduleDaoUtil().loadByKey(element.getScheduleId());
                        String customerTxt = pso.getCustomerJsonStr();
                        List<ScheduleCustomer> customers = null;
                        boolean cContains = false;
                        if (!TextUtils.isEmpty(customerTxt)) {
                            customers = gson.fromJson(customerTxt, type);
                            cContains = containsParticipant(customers, uid);
                            if (cContains) {
                                return element;
                            }
                        }
                    }
                } else {
                    //获取本地计划日程对象
                    RepeatableSchedule pso = ScheduleSyncManager.getInst().getPlanSelfScheduleDaoUtil().loadByKey(element.getScheduleId());
                    String customerTxt = pso.getCustomerJsonStr();
                    List<ScheduleCustomer> customers = null;
                    boolean cContains = false;
                    if (!TextUtils.isEmpty(customerTxt)) {
                        customers = gson.fromJson(customerTxt, type);
                        cContains = containsParticipant(customers, uid);
                        if (cContains) {
                            return element;
                        }
                    }

                }
            }
        }
        return null;
    }


    /**
     * 找到今天属于当前用户、未取消未完成且有客户的计划日程
     *
     * @return 今天没有日程时返回 null
     */
    public List<VisitSchedule> getPendingPlanSchedules() {
        // Even when today has entries, the result can be an empty list. Only visitType "0" entries
        // that the user owns, that are neither revoked nor force-completed, and whose plan row has
        // non-empty customer JSON are collected.
        List<VisitSchedule> pending = null;
        List<VisitSchedule> result = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        long startTime = DateUtils2.truncateToDay(cal);
        cal.setTimeInMillis(startTime);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        cal.add(Calendar.MILLISECOND, -1);
        long endTime = cal.getTimeInMillis();
        HashMap<Long, List<VisitSchedule>> unflatResult = queryAndExtendByTime("0", startTime, endTime, null);
        List<VisitSchedule> tempDaySchedules = unflatResult.get(startTime);

        if (tempDaySchedules != null && tempDaySchedules.size() > 0) {
            List<VisitSchedule> tempApplyList = fillSchedules("0", tempDaySchedules);
            new Gson();
            new ScheduleCustomerListTypeToken2(this).getType();

            for (VisitSchedule element : tempApplyList) {
                if (element.isRevoked() || element.isForceCompleted() || !isOwnedByCurrentUser(element)) {
                    continue;
                }

                if ("0".equals(element.getVisitType())) {
                    //获取本地计划日程对象
                    RepeatableSchedule pso = ScheduleSyncManager.getInst().getPlanSelfScheduleDaoUtil().loadByKey(element.getScheduleId());
                    String customerTxt = pso.getCustomerJsonStr();
                    if (!TextUtils.isEmpty(customerTxt)) {
                        result.add(element);
                    }
                }
            }
            pending = result;
        }
        return pending;
    }


    public List<ScheduleTemplate> getCustomerVisits(String customerCode) {
        // Scans every draft template and keeps those of type "visit" with this custom code, then
        // sorts them with ScheduleComparator. An empty code returns an empty list without reading
        // the table.
        List<ScheduleTemplate> result = new ArrayList<>();
        if (!TextUtils.isEmpty(customerCode)) {
            List<ScheduleTemplate> epsList = DatabaseManager.getSession().getScheduleDraftDao().loadAll();
            if (epsList != null && epsList.size() > 0) {
                for (ScheduleTemplate eps : epsList) {
                    if ("visit".equals(eps.getTemplateType()) && customerCode.equals(eps.getCustomCode())) {
                        result.add(eps);
                    }
                }
                Collections.sort(result, new ScheduleComparator(this));
            }
        }
        return result;
    }

    public Set<String> getVisitCustomerCodes() {
        // Distinct custom codes of all "visit" drafts; the set collapses duplicates when one
        // customer has several drafts.
        Set<String> results = new HashSet<>();
        List<ScheduleTemplate> epsList = DatabaseManager.getSession().getScheduleDraftDao().loadAll();
        if (epsList != null && epsList.size() > 0) {
            for (ScheduleTemplate eps : epsList) {
                String type = eps.getTemplateType();
                String code = eps.getCustomCode();
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(code) && "visit".equals(type)) {
                    results.add(code);
                }
            }
        }
        return results;
    }

    public static void reset() {
        // Clears ScheduleSyncManager before dropping this singleton, so the next getInstance works
        // against cleared sync data and reloads its draft keys.
        ScheduleSyncManager.clear();
        release();
    }

    public VisitSchedule findScheduleForRecord(ScheduleTemplate template) {
        // With an execution id, the user's own execution rows from listByUserId are searched for
        // matching start and end, compared as decimal text against the template's strings; for
        // example, start 1500 matches only the template text "1500". Subordinate rows are searched
        // only when the own list is null, not when it is empty or holds no match. Without an
        // execution id, the own plan row for scheduleId is used, else the subordinate one. Rows
        // become a VisitSchedule through a Gson JSON round trip.
        Gson gson = new Gson();
        VisitSchedule s = null;

        if (!TextUtils.isEmpty(template.getExeScheduleId())) {
            List<ScheduleExecution> selfs = ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().listByUserId(template.getExeScheduleId());

            if (selfs != null) {
                for (ScheduleExecution execution : selfs) {
                    if (("" + execution.getStartTime()).equals(template.getStartTime())
                            && ("" + execution.getEndTime()).equals(template.getEndTime())) {
                        s = gson.fromJson(gson.toJson(execution), VisitSchedule.class);
                        break;
                    }
                }
            } else {
                List<ScheduleExecutionRecord> subs = ScheduleSyncManager.getInst().getExecSubScheduleDaoUtil().listByUserId(template.getExeScheduleId());

                for (ScheduleExecutionRecord execution : subs) {
                    if (("" + execution.getStartTime()).equals(template.getStartTime())
                            && ("" + execution.getEndTime()).equals(template.getEndTime())) {
                        s = gson.fromJson(gson.toJson(execution), VisitSchedule.class);
                        break;
                    }
                }
            }
        } else {
            RepeatableSchedule self = ScheduleSyncManager.getInst().findInPlanSelf(template.getScheduleId());
            if (self != null) {
                s = gson.fromJson(gson.toJson(self), VisitSchedule.class);
            } else {
                RepeatableScheduleRecord sub = ScheduleSyncManager.getInst().findInPlanSub(template.getScheduleId());
                s = gson.fromJson(gson.toJson(sub), VisitSchedule.class);
            }
        }

        return s;
    }
}
