package com.talnodex.startup;

import android.content.Context;
import android.os.Handler;

import com.talnodex.application.SOSApplication;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.server.SyncTask;
import com.talnodex.server.SyncTaskManager;
import com.talnodex.server.SyncTaskState;
import com.talnodex.sync.SyncManager;
import com.talnodex.sync.model.task.ImContactSyncTask;
import com.talnodex.userdefined.integral.AnalyticsHelper;

/**
 * The first data load after sign-in, run by LoadingActivity and LoginService: the system
 * configuration and the user's business data (both through batchDownload) and the IM step (IM
 * login, then the IM contacts through getImInfoNew, ImContactSyncTask) and the greenDAO tables
 * (organization, products, projects: SyncManager.syncDataType) and the form templates
 * (template/queryList.do, TemplateManager.fetchTemplates) run as tasks of a
 * SyncTaskManager, which reports to the given handler what 1 with the percent done, then what 0
 * when every task succeeded or what 2 when one failed.
 */
public class StartupManager {

    static final String TASK_CONFIG = "config";
    static final String TASK_USER_DATA = "initial";
    static final String TASK_CREDIT = "credit";
    /** The greenDAO tables' step (MainSyncHandler.DATA_GREENDAO_DB): organization, products, projects. */
    static final String TASK_GREENDAO = "greendao";
    /** The IM step's name (MainSyncHandler.DATA_IM). */
    static final String TASK_IM = "im_contact_server";
    /** The form templates' step (MainSyncHandler.DATA_TEMPLATES). */
    static final String TASK_TEMPLATES = "templates";

    private final Context context;
    private final SyncTaskManager taskManager;
    private final SyncManager syncManager;

    private StartupManager(Handler handler) {
        context = SOSApplication.getAppContext();
        taskManager = new SyncTaskManager(handler);
        syncManager = new SyncManager(context, taskManager);
        taskManager.addTask(30, new StartupTask(this, TASK_CONFIG));
        taskManager.addTask(70, new StartupTask(this, TASK_USER_DATA));
        taskManager.addTask(20, new ImContactSyncTask(syncManager, TASK_IM));
        taskManager.addTask(10, new StartupTask(this, TASK_GREENDAO));
        taskManager.addTask(10, new StartupTask(this, TASK_TEMPLATES));
    }

    public static StartupManager create(Handler handler) {
        return new StartupManager(handler);
    }

    public void start() {
        taskManager.start();
    }

    /**
     * Runs the load again: failed tasks restart and finished ones report again, so the handler
     * gets a fresh result. LoadingActivity calls this for its retry.
     */
    public void stop() {
        taskManager.start();
    }

    /** True once every task has succeeded. */
    public boolean isSynced() {
        return taskManager.computeState() == SyncTaskState.SUCCESS;
    }

    /** Stops the tasks and cancels their requests; this manager cannot be started again. */
    public void release() {
        taskManager.stop();
        syncManager.cancelAllSync();
    }

    /**
     * Fetches the points, continuous and total days from the server again. Its result goes to
     * the task manager, which ignores it unless a load is running.
     */
    public void refreshCreditTasks() {
        AnalyticsHelper.syncIntegralFromServer(context, taskManager, TASK_CREDIT, null);
    }

    /**
     * One step of the load; the SyncManager reports its result under the task's name.
     */
    static final class StartupTask extends SyncTask {
        final StartupManager manager;

        StartupTask(StartupManager manager, String taskName) {
            super(taskName);
            this.manager = manager;
        }

        @Override
        public void run() {
            if (TASK_CONFIG.equals(getTaskName())) {
                manager.syncManager.syncConfig(getTaskName());
            } else if (TASK_GREENDAO.equals(getTaskName())) {
                manager.syncManager.syncDataType(getTaskName());
            } else if (TASK_TEMPLATES.equals(getTaskName())) {
                TemplateManager.getInstance().fetchTemplates("", this);
            } else {
                manager.syncManager.syncUserData(getTaskName());
            }
        }
    }
}
