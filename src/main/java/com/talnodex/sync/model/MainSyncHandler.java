/*
 * Builds the main screen's set of background sync tasks, runs them through one SyncTaskManager and
 * reacts through its listener callback. The constructor first injects the hook. It then creates
 * the task manager and a shared SyncManager, fills syncTasks with the built-in tasks keyed by
 * name, lets the hook add to that map, and queues every entry. Nothing runs until start registers
 * this object as listener and calls execute. onSyncFinished updates sync settings, requests and
 * refreshes employee data, stores a timestamp and posts an IM event. stop cancels only the
 * manager's tasks, while cancelSync also stops the shared SyncManager.
 */
package com.talnodex.sync.model;

import android.content.Context;
import android.os.Handler;

import com.talnodex.application.SOSApplication;
import com.talnodex.db.dao.EmployeeDao;
import com.talnodex.employee.manager.EmployeeManager;
import com.talnodex.homepage.data.sync.HomePageSubscribedListSyncTask;
import com.talnodex.im.model.event.ImEventModel;
import com.talnodex.im.utils.PreferenceUtil;
import com.talnodex.lib.common.utils.ScopeUtil;
import com.talnodex.lib.http.client.HttpManager;
import com.talnodex.location.attendance.sync.AttendanceConfigSyncTask;
import com.talnodex.location.attendance.sync.AttendanceTypeSyncTask;
import com.talnodex.organization.data.request.EmployeeRequest;
import com.talnodex.organization.data.sync.DepartmentSyncTask;
import com.talnodex.organization.data.sync.EmployeeSyncTask;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.report.ElectricFenceSyncTask;
import com.talnodex.report.LocationGroupSyncTask;
import com.talnodex.server.SyncTask;
import com.talnodex.sync.SyncTaskManager;
import com.talnodex.sync.SyncManager;
import com.talnodex.sync.model.task.AchievementSyncTask;
import com.talnodex.sync.model.task.AreaDbSyncTask;
import com.talnodex.sync.model.task.BaseSyncTask;
import com.talnodex.sync.model.task.CreditSyncTask;
import com.talnodex.sync.model.task.CustomerFollowSyncTask;
import com.talnodex.sync.model.task.EntConfigSyncTask;
import com.talnodex.sync.model.task.FunctionAuthoritySyncTask;
import com.talnodex.sync.model.task.GreenDaoSyncTask;
import com.talnodex.sync.model.task.ImContactSyncTask;
import com.talnodex.sync.model.task.ImConversationSyncTask;
import com.talnodex.sync.model.task.ModuleAuthoritySyncTask;
import com.talnodex.util.AppSettings;
import com.talnodex.util.AppUtil;
import com.talnodex.visit.ScheduleSyncTask;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * 主界面数据同步handler，注册并执行各子同步任务，处理同步完成回调
 */
public class MainSyncHandler implements SyncTaskManager.SyncTaskListener {

    /**
     * Each DATA_ value below except DATA_OTHERS is used both as the syncTasks key and as the name
     * passed to the task stored under it, so changing a value changes both; DATA_OTHERS is only
     * handed to the hook.
     */
    public static final String DATA_CREDIT = "credit";
    public static final String DATA_ACH = "achievement";
    public static final String DATA_BASE = "base";
    public static final String DATA_AREADB = "areadb";
    public static final String DATA_ENT_CONFIG = "entconfig";
    public static final String DATA_OTHERS = "DATA_OTHERS";
    public static final String DATA_SCHEDULE ="schedule";
    public static final String DATA_ELECTRICFENSECONFIG="DATA_ELECTRICFENSECONFIG";

    public static final String DATA_LOCATIONGROUPCONFIG="DATA_LOCATIONGROUPCONFIG";
    public static final String DATA_CUSTOMER_FOLLOW = "DATA_CUSTOMER_FOLLOW";
    public static final String DATA_ATTENDANCE_TYPE = "DATA_ATTENDANCE_TYPE";
    public static final String DATA_ATTENDANCE_CONFIG = "DATA_ATTENDANCE_CONFIG";
    public static final String DATA_PLUGINS = "plugins";
    public static final String DATA_TEMPLATES = "templates";
    public static final String DATA_IM = "im_contact_server";
    public static final String DATA_IM_CONVERSATION = "im_conversation_hx";
    public static final String DATA_GREENDAO_DB = "greendao";


    public static final int SYNC_SUCCESS = 0;
    public static final int SYNC_PROGRESS = 1;
    public static final int SYNC_FAIL = 2;
    public static final int PROGRESS_FINISHED = 100;

    /**
     * A later put with an existing key replaces the earlier task, so each key ends up with at most
     * one queued task; protected so subclass overrides of registerTasks can add to it.
     */
    protected HashMap<String, SyncTask> syncTasks = new HashMap<String, SyncTask>();
    private SyncTaskManager taskManager;
    /**
     * Shared by the tasks built with syncTool (base, IM contacts, greenDAO, fence, location
     * group); cancelSync stops it together with the task manager.
     */
    private SyncManager syncTool;
    private Context context;

    /**
     * Filled by the members injection binding during inject(); if injection leaves it null,
     * applyHook adds nothing.
     */
    @Inject
    public MainSyncHandlerHook hook;

    /**
     * 子类可以在inject()里添加自己的hook,完成自己的注入工作
     */
    protected void inject() {
        // Must stay the constructor's first step, because applyHook reads hook, which only this
        // injection sets.
        SOSApplication.getInstance().inject(this);
    }

    /**
     * Order matters: syncTool must exist before registerTasks builds tasks with it, applyHook
     * needs the filled map, and scheduleTasks queues only what the map holds at that moment, so
     * tasks put in later are not queued by this class. registerTasks is overridable and runs
     * during construction, so a subclass override runs before that subclass's own field
     * initializers.
     */
    public MainSyncHandler(Handler handler) {
        inject();

        taskManager = new SyncTaskManager(handler);
        context = SOSApplication.getAppContext();
        syncTool = new SyncManager(context, taskManager);
        syncTasks = new HashMap<String, SyncTask>();
        registerTasks();
        applyHook();
        scheduleTasks();
    }

    /**
     * 开始后台数据同步
     */
    public void start() {
        // The listener is added before execute so onSyncFinished can be delivered for this run.
        taskManager.addListener(this);
        taskManager.execute();
    }

    /**
     * Cancels the tasks in the manager; the listener stays registered.
     */
    public void stop() {
        // Unlike cancelSync, this leaves syncTool running.
        taskManager.cancelAll();
    }

    public boolean isSyncSuccess() {
        // True only for the SUCCESS status; any other status, including before start, gives false.
        return taskManager.getStatus() == SyncTaskManager.SyncTaskStatus.SUCCESS;
    }

    protected void registerTasks() {
        syncTasks.put(DATA_AREADB, new AreaDbSyncTask(context, DATA_AREADB));
        syncTasks.put(DATA_ACH, new AchievementSyncTask(context, DATA_ACH));
        syncTasks.put(DATA_CREDIT, new CreditSyncTask(DATA_CREDIT));
        syncTasks.put(DATA_IM, new ImContactSyncTask(syncTool, DATA_IM));
        syncTasks.put(DATA_BASE, new BaseSyncTask(syncTool, DATA_BASE));
        syncTasks.put(DATA_CUSTOMER_FOLLOW, new CustomerFollowSyncTask(DATA_CUSTOMER_FOLLOW));
        syncTasks.put(DATA_GREENDAO_DB, new GreenDaoSyncTask(syncTool, DATA_GREENDAO_DB));
        syncTasks.put(DATA_SCHEDULE, new ScheduleSyncTask(DATA_SCHEDULE));
        syncTasks.put(DATA_ENT_CONFIG, new EntConfigSyncTask(DATA_ENT_CONFIG));

        // 电子围栏配置信息同步
        syncTasks.put(DATA_ELECTRICFENSECONFIG,new ElectricFenceSyncTask(syncTool,DATA_ELECTRICFENSECONFIG));
        // 考勤分组同步
        syncTasks.put(DATA_LOCATIONGROUPCONFIG,new LocationGroupSyncTask(syncTool,DATA_LOCATIONGROUPCONFIG));
        // 外勤签到类型
        syncTasks.put(DATA_ATTENDANCE_TYPE,new AttendanceTypeSyncTask(DATA_ATTENDANCE_TYPE));
        // 考勤配置
        syncTasks.put(DATA_ATTENDANCE_CONFIG,new AttendanceConfigSyncTask(DATA_ATTENDANCE_CONFIG));

        syncTasks.put(DATA_IM_CONVERSATION, new ImConversationSyncTask(DATA_IM_CONVERSATION));
        // These five tasks use literal keys rather than DATA_ constants; the employee and
        // department tasks come from factories called with true.
        syncTasks.put("EMPLOYEE", EmployeeSyncTask.create(true));
        syncTasks.put("DEPARTMENT", DepartmentSyncTask.create(true));
        syncTasks.put("MODULE_AUTHORITY_TASK", new ModuleAuthoritySyncTask(context, "MODULE_AUTHORITY_TASK"));
        syncTasks.put("FUNCTION_AUTHORITY_TASK", new FunctionAuthoritySyncTask(context, "FUNCTION_AUTHORITY_TASK"));
        syncTasks.put("HOME_PAGE_SUBSCRIBED_LIST_TASK", new HomePageSubscribedListSyncTask(context, "HOME_PAGE_SUBSCRIBED_LIST_TASK"));
        syncTasks.put(DATA_PLUGINS, new SyncTask(DATA_PLUGINS) {
            @Override
            public void run() {
                // sync(true) on this task is called from the load callback, not directly in run,
                // so it happens only once PluginManager reports loading done.
                PluginManager.getInstance().load(true, new PluginManager.PluginLoadListener() {
                    @Override
                    public void onLoaded() {
                        sync(true);
                    }
                });
            }
        });
        syncTasks.put(DATA_TEMPLATES, new SyncTask(DATA_TEMPLATES) {
            @Override
            public void run() {
                TemplateManager manager = TemplateManager.getInstance();
                // With no TemplateManager instance, run returns without doing anything; otherwise
                // the task itself is passed as the second argument to sync.
                if (manager != null) {
                    manager.sync("", this);
                }
            }
        });
    }

    private void scheduleTasks() {
        // HashMap iteration order is unspecified, so tasks are queued in no fixed order, not the
        // order they were registered.
        for (Map.Entry<String, SyncTask> item : syncTasks.entrySet()) {
            // Every task is queued with the same first argument, 10.
            taskManager.addTask(10, item.getValue());
        }
    }

    private void applyHook() {
        if (hook != null) {
            // The hook gets the live map, so any task it puts in is queued by scheduleTasks, and
            // any key it reuses replaces the built-in task.
            hook.addTasks(syncTasks, syncTool, DATA_OTHERS);
        }
    }

    public static MainSyncHandler create(Handler handler) {
        // All setup, including injection and queueing, happens inside this constructor call.
        return new MainSyncHandler(handler);
    }

    /**
     * Stops the tasks in the manager and also the shared SyncManager that several tasks were built
     * with.
     */
    public void cancelSync() {
        // The manager is cancelled first, then the SyncManager shared by several tasks.
        taskManager.cancelAll();
        syncTool.cancelAllSync();
    }

    @Override
    public void onSyncFinished() {
        // Each callback repeats all five steps: settings, employee request, employee refresh,
        // timestamp save and IM event.
        applySyncSettings();
        // Sends an employee request through HttpManager with a new EmployeeDao and the scope from
        // ScopeUtil.get().
        HttpManager.getInstance().execute(new EmployeeRequest(new EmployeeDao(), ScopeUtil.get()));
        EmployeeManager.getInstance().refresh();
        // 记录员工数据同步时间
        PreferenceUtil.save(SOSApplication.getAppContext(), "sync_employee_time", System.currentTimeMillis());
        // 发送im刷新事件
        EventBus.getDefault().post(new ImEventModel().buildEvent());
    }

    /**
     * 强制刷新credit和achievement同步任务
     */
    public void refreshCreditAndAchievement() {
        // Each key is checked first, so a map without that entry skips it instead of calling sync
        // on a null get result.
        if (syncTasks.containsKey(DATA_CREDIT)) {
            syncTasks.get(DATA_CREDIT).sync(true);
        }
        if (syncTasks.containsKey(DATA_ACH)) {
            syncTasks.get(DATA_ACH).sync(true);
        }
    }

    /**
     * Also called from onSyncFinished; it marks sync enabled, stores the code from AppUtil as user
     * code and clears the need-update flag.
     */
    public void applySyncSettings() {
        AppSettings.setSyncEnabled(true);
        AppSettings.setUserCode(AppUtil.getCode(SOSApplication.getAppContext()));
        AppSettings.setSyncNeedUpdate(false);
    }
}
