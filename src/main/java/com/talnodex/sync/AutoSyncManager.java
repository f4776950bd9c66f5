/*
 * Runs incremental background sync for local accounts. startAutoSync throttles repeat calls, then
 * asks the server for the last-change times of three data types, and SyncListCallback hands the
 * reply to processSyncItems. processSyncItems compares each server time with the time stored in
 * UserInfo. For each newer type it records the time in this manager's fields and either queues a
 * SyncTask (customer, templates) or starts a ProductSyncPresenter at once (product). Queued tasks
 * run on a SyncTaskManager built on the Handler from startAutoSync, so startAutoSync must run
 * before a reply is processed.
 */
package com.talnodex.sync;

import android.os.Handler;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.product.logic.ProductSyncPresenter;
import com.talnodex.server.SyncTask;
import com.talnodex.server.SyncTaskManager;
import com.talnodex.sync.basedata.SyncBaseDataTime;
import com.talnodex.sync.basedata.SyncBaseDataTimeParam;
import com.talnodex.sync.basedata.request.SyncBaseDataTimeRequest;
import com.talnodex.startup.tasks.CustomerTask;
import com.talnodex.im.utils.CollectionUtils;
import com.talnodex.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoSyncManager {

    /**
     * Created lazily by getInstance under a class lock and then shared by every caller.
     */
    private static AutoSyncManager instance;
    /**
     * Keyed by fixed names, so each type is queued at most once per batch; replaced by a new map
     * on every non-empty processSyncItems call.
     */
    private Map<String, SyncTask> syncTasks;
    /**
     * Created anew on each startAutoSync; the no-argument Handler constructor binds to the calling
     * thread's Looper, so startAutoSync must be called on a thread that has one.
     */
    private Handler handler;
    /**
     * 最后一次批量数据获取的操作时间
     */
    long lastBatchTime;
    /**
     * 上一次执行同步的时间 毫秒
     */
    long lastSyncTime;
    /**
     * Server times captured in processSyncItems and read later by CustomerUpdateCallback and
     * ProductUpdateCallback once the work finishes.
     */
    long customerUpdateTime;
    long templateUpdateTime;
    long productUpdateTime;
    /**
     * Reset at the start of each batch so CustomerUpdateCallback writes back only the times that
     * were newer in that batch.
     */
    boolean templateUpdated;
    boolean customerUpdated;

    public static AutoSyncManager getInstance() {
        if (instance == null) {
            synchronized (AutoSyncManager.class) {
                if (instance == null) {
                    instance = new AutoSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动自动增量同步工作
     */
    public void startAutoSync() {
        // Accounts that are not local never start auto sync.
        if (!ApiConfig.isLocalAccount()) {
            return;
        }

        long time = TimeUtil.currentTimeMillis();
        long time2 = lastSyncTime;
        // A new round starts only when timeDiff reports at least 10 since the last started round;
        // closer calls return without doing anything.
        long elapsed = TimeUtil.timeDiff(time, time2, 1);
        if (elapsed < 10) {
            return;
        }
        // Stored before the request is sent, so a request that later fails still blocks retries
        // inside the throttle window.
        lastSyncTime = time;
        handler = new Handler();
        runSyncTasks();
    }

    private void runSyncTasks() {
        SyncBaseDataTimeRequest request = new SyncBaseDataTimeRequest();

        SyncBaseDataTimeParam param = new SyncBaseDataTimeParam();
        List<String> types = new ArrayList<>();
        // Reply items carry base data types 0, 1 and 2, which processSyncItems maps to customer,
        // template and product.
        types.add("m60SyncCustomer");
        types.add("template");
        types.add("m60SyncProduct");
        param.setTypes(types);

        // Asynchronous; the result reaches processSyncItems only through
        // SyncListCallback.onSuccess.
        request.execute(param, new SyncListCallback(this));
    }


    final void processSyncItems(List<SyncBaseDataTime> syncItems) {
        // A null or empty list changes nothing, and syncTasks keeps its previous contents.
        if (CollectionUtils.isEmpty(syncItems)) {
            return;
        }

        // Each batch gets its own task manager and SyncManager bound to the saved handler.
        SyncTaskManager taskManager = new SyncTaskManager(handler);
        SyncManager syncManager = new SyncManager(SOSApplication.getAppContext(), taskManager);
        syncTasks = new HashMap<>();
        UserInfo userInfo = UserInfo.getUserInfo();

        customerUpdated = false;
        templateUpdated = false;
        for (SyncBaseDataTime dateTime : syncItems) {
            if (dateTime == null) {
                continue;
            }
            long syncTime = dateTime.getValueAsLong();
            // Stays 0 for unknown types; such items pass the comparison below but hit the default
            // branch and do nothing.
            long userTime = 0;

            // 0: customer, 1: template, 2: product
            switch (dateTime.getBaseDataType()) {
                case 0:
                    userTime = userInfo.getCustomerLastUpdateTime();
                    break;
                case 1:
                    userTime = userInfo.getTemplateLastUpdateTime();
                    break;
                case 2:
                    userTime = userInfo.getProductLastUpdateTime();
                    break;
                default:
                    break;
            }

            // Only a strictly newer server time triggers work, e.g. server 1500 against stored
            // 1200 syncs, while 1200 against 1200 is skipped.
            if (syncTime > userTime) {
                switch (dateTime.getBaseDataType()) {
                    case 0:
                        customerUpdateTime = syncTime;
                        customerUpdated = true;
                        syncTasks.put("customer", new CustomerTask(syncManager, "customer"));
                        break;
                    case 1:
                        templateUpdateTime = syncTime;
                        templateUpdated = true;
                        syncTasks.put("templates", new TemplateSyncTask(this, "templates"));
                        break;
                    case 2:
                        productUpdateTime = syncTime;
                        // Product sync bypasses the task manager and starts at once;
                        // ProductUpdateCallback stores productUpdateTime when its handler gets a
                        // message.
                        ProductSyncPresenter productSyncPresenter = new ProductSyncPresenter(
                                new SafeHandler(new ProductUpdateCallback(this, userInfo)));
                        productSyncPresenter.sync();
                        break;
                    default:
                        break;
                }
            }
        }

        // When only the product time changed, the task manager is never started and
        // CustomerUpdateCallback never runs.
        if (!syncTasks.isEmpty()) {
            for (Map.Entry<String, SyncTask> entry : syncTasks.entrySet()) {
                taskManager.addTask(10, entry.getValue());
            }
            taskManager.setListener(new CustomerUpdateCallback(this, userInfo));
            taskManager.start();
        }
    }
}
