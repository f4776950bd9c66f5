/*
 * Issues the app's data sync requests and the IM login, sharing state with the response handlers
 * in this package. Each sync method checks the cancelled flag, sends a request through the
 * application's HTTP helper with a handler built around this manager, and keeps the returned task
 * in requests so cancelAllSync can stop it. The handlers read cancelled, dbHelper, configStore,
 * listener and context directly. Incremental requests send last update times stored through
 * SyncDbTools. The static IM methods log in to the IM SDK, track progress in UserInfo's IM status,
 * and load groups and conversations.
 */
package com.talnodex.sync;

import android.content.Context;
import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.ResultCallback;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.im.core.config.ImConfig;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.messages.IMLoginEvent;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.GroupMessageSeeder;
import com.talnodex.util.ImTools;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SyncManager {

    /**
     * Passed to requests, DAOs and preference stores by this class and its handlers.
     */
    Context context;

    /**
     * 是否取消
     */
    boolean cancelled;

    /**
     * 同步数据库
     */
    SyncDbTools dbHelper;

    /**
     * 业务数据同步
     */
    InitialSyncHelper configStore;

    /**
     * 进度接口
     */
    SyncListener listener;
    /**
     * 请求队列
     */
    private List<RequestTask> requests;

    /**
     * 删除联系人请求
     */
    private RequestTask empDelRequest;

    /**
     * Builds a manager with no listener; handlers then skip their SyncResult calls, but syncImData
     * and ImSyncHandler's progress calls need a listener.
     */
    public SyncManager(Context context) {
        this(context, null);
    }

    public SyncManager(Context context, SyncListener listener) {
        this.context = context;
        this.dbHelper = new SyncDbTools(context);
        this.configStore = new InitialSyncHelper(context);
        this.listener = listener;
        this.requests = new ArrayList<RequestTask>();
    }

    /**
     * 拉取初始化业务数据
     */
    public RequestTask syncDataType(String type) {
        // cancelled is checked again after execute, so a cancel made while the request is being
        // sent returns null and the task is not tracked.
        if (cancelled) {
            return null;
        }
        RequestTask request = SOSApplication.getAppDataHelper().execute(context, ApiConfig.batchDownloadUrl(), configStore.buildInitialRequest(), new SyncResponseHandler(this, type));
        if (cancelled) {
            return null;
        }
        if (null != request) {
            requests.add(request);
        }
        return request;
    }

    /**
     * 取消所有同步请求
     */
    public void cancelAllSync() {
        // Set first so that handlers whose responses arrive later see the flag and drop their
        // results; nothing in this class resets it, so this manager does no further sync.
        this.cancelled = true;
        if (requests != null) {
            Logger.info("AutoSynczation", "to cancel all sync request");
            for (RequestTask request : requests) {
                // Tracked tasks are cancelled with false, while syncDeletedEmployees cancels its
                // own task with true; that task is never added to requests, so cancelAllSync does
                // not reach it.
                request.cancel(false);
            }
            Logger.info("AutoSynczation", "all sync request canceled");
            requests.clear();
        }
    }

    /*****************************************
     * 数据同步拉取
     ********************************************/

    /**
     * 拉取系统配置数据
     *
     * @param type 同步类型
     * @return RequestTask 请求线程
     */
    public RequestTask syncConfig(String type) {
        if (cancelled) {
            return null;
        }
        RequestParams params = buildConfigRequest();
        RequestTask request = SOSApplication.getAppDataHelper().execute(context, ApiConfig.batchDownloadUrl(), params, new ConfigSyncHandler(this, type));
        if (cancelled) {
            return null;
        }
        if (null != request) {
            requests.add(request);
        }
        return request;
    }

    /**
     * 构建系统配置数据请求参数
     */
    private RequestParams buildConfigRequest() {
        RequestBuilder builder = RequestBuilder.create();
        // An incremental request: the server returns config rows changed since the stored last
        // update time for ixnofen_config_tb.
        builder.put("type", "config").put("lastUpdateTime", dbHelper.getLastUpdateTime("ixnofen_config_tb"));
        return builder.buildUserStr();
    }

    /**
     * 同步IM
     *
     * @param type 同步类型
     * @return RequestTask 请求线程
     */
    public RequestTask syncImData(String type) {
        if (cancelled) {
            return null;
        }
        // The deleted-employee request starts first and runs on its own; its outcome does not gate
        // the IM request or its SyncResult.
        syncDeletedEmployees();
        // Progress 10 is reported before sending; ImSyncHandler continues from 15.
        listener.updateSynProgress(type, 10);
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        RequestParams params = RequestBuilder.create().put("imAccount", UserInfo.getUserInfo().getImLoginId()).buildUserStr();
        Logger.info("AutoSynczation", "sync im request: imAccount=" + UserInfo.getUserInfo().getImLoginId());
        RequestTask request = httpClient.execute(context, ApiConfig.getImInfoNewUrl(), params, new ImSyncHandler(this, type));
        if (cancelled) {
            return null;
        }
        if (null != request) {
            requests.add(request);
        }
        return request;
    }

    /**
     * 更新当前人的所属机构
     */
    public void updateCurrentUserOrgName() {
        // Looks the current user up among the stored friends by IM login id; if no match is found,
        // the org name stays as it was.
        IMFriend me = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, UserInfo.getUserInfo().getImLoginId());
        if (me != null) {
            UserInfo.getUserInfo().setOrgName(me.getDepartment());
        }
    }

    private void syncDeletedEmployees() {
        Logger.info("AutoSynczation", "同步已删除的联系人");
        // A previous unfinished request is cancelled, so each manager has one deleted-employee
        // sync in flight at a time.
        if (null != empDelRequest && !empDelRequest.isFinished()) {
            empDelRequest.cancel(true);
        }
        // Defaults to "0" until EmpDelSyncHandler has stored a time.
        String lastUpdateTime = AppPreferences.getSessionString("syncEmpDelTime", "0");
        RequestParams params = RequestBuilder.create().put("lastUpdateTime", lastUpdateTime).buildUserStr();
        // Sent through the shared helper rather than the app data helper, and kept in
        // empDelRequest instead of requests.
        empDelRequest = SOSApplication.getSharedHelper().execute(
                SOSApplication.getInstance(), ApiConfig.syncEmpDelUrl(),
                params, new EmpDelSyncHandler(this));
    }

    /**
     * 客户数据同步
     *
     * @param type 同步类型
     * @return 同步线程句柄
     */
    public RequestTask syncCustomers(String type) {
        if (cancelled) {
            return null;
        }
        // The customer table's record type goes to SyncByPageResponseHandler with the table name,
        // and the last argument is true here, while syncType passes false.
        String recordType = dbHelper.getRecordType("v30_md_customer");
        RequestBuilder builder = RequestBuilder.create();
        builder.put("lastUpdateTime", dbHelper.getLastUpdateTime("v30_md_customer"));
        RequestTask request = SOSApplication.getAppDataHelper().execute(context, ApiConfig.syncCustomerUrl(),
                builder.buildUserStr(), new SyncByPageResponseHandler(this, type, "v30_md_customer", recordType, true));
        if (cancelled) {
            return null;
        }
        if (null != request) {
            requests.add(request);
        }
        return request;
    }

    /**
     * 拉取初始化业务数据
     */
    public RequestTask syncUserData(String type) {
        if (cancelled) {
            return null;
        }
        RequestParams params = dbHelper.buildSyncRequest();
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        Logger.info("AutoSynczation", "uid: " + UserInfo.getUserInfo().getUid());
        RequestTask request = httpClient.execute(context, ApiConfig.batchDownloadUrl(), params, new InitSyncResponseHandler(this, type));
        if (cancelled) {
            return null;
        }
        if (null != request) {
            requests.add(request);
        }
        return request;
    }

    /**
     * 同步数据表
     *
     * @param tables 表名
     */
    public RequestTask syncTables(String[] tables, SyncCallback callback) {
        if (cancelled) {
            return null;
        }
        // Returns null without sending when isNotLocalAccount is true, and the callback is not
        // invoked in that case.
        if (ApiConfig.isNotLocalAccount())
        {
            return null;
        }
        RequestBuilder builder = RequestBuilder.create();
        builder.put("type", "initial").put("entCode", UserInfo.getUserInfo().getEntCode());
        try {
            JsonObjectWrapper jsonArr = new JsonObjectWrapper();
            // Builds one JSON object that maps each table's record type to its last update time,
            // e.g. the two report tables from AutoSyncService give a two-key object sent as the
            // lastUpdateTime string.
            for (int i = 0; i < tables.length; i++) {
                jsonArr.put(dbHelper.getRecordType(tables[i]), (Object) dbHelper.getLastUpdateTime(tables[i]));
            }
            builder.put("lastUpdateTime", jsonArr.toString());
        } catch (JsonException e) {
            e.printStackTrace();
        }

        RequestTask request = SOSApplication.getAppDataHelper().execute(context, ApiConfig.batchDownloadUrl(),
                builder.buildUserStr(), new TableSyncResponseHandler(this, callback));
        if (cancelled) {
            return null;
        }
        if (null != request) {
            requests.add(request);
        }
        return request;
    }

    /**
     * The caller's handler receives the response; cancelled is checked only after sending, to
     * decide whether to track the task.
     */
    public void syncServerTime(JsonResponseHandler handler) {
        RequestBuilder builder = RequestBuilder.create();
        builder.put("type", "time").put("lastUpdateTime", "");
        RequestTask request = SOSApplication.getAppDataHelper().execute(context, ApiConfig.batchDownloadUrl(),
                builder.buildUserStr(), handler);
        if (cancelled) {
            return;
        }
        if (null != request) {
            requests.add(request);
        }
    }

    /**
     * Reloads one table in pages: an empty lastUpdateTime, page 1 of 2000 rows and the customer
     * cache version are sent, and SyncByPageResponseHandler gets the table, its record type and
     * false.
     */
    public void syncType(String type, String syncType) {
        if (cancelled) {
            return;
        }
        RequestBuilder builder = RequestBuilder.create();
        String recordType = dbHelper.getRecordType(type);
        builder.put("type", recordType).put("lastUpdateTime", "").put("pageSize", 2000)
                .put("pageIndex", 1).put("version", AppPreferences.getCustomerCacheVersion());
        RequestTask request = SOSApplication.getAppDataHelper().execute(context, ApiConfig.syncCustomerUrl(),
                builder.buildUserStr(), new SyncByPageResponseHandler(this, syncType, type, recordType, false));
        if (cancelled) {
            return;
        }
        if (null != request) {
            requests.add(request);
        }
    }

    /**
     * 删除过期数据
     *
     * @param table      表名
     * @param format     格式
     * @param offlineDay 多少天之前
     * @param orderBy    时间字段
     * @param nowTime    当前时间
     */
    public void deleteExpiredRows(String table, String format, int offlineDay, String orderBy, String nowTime) {
        // Concatenates the arguments into one delete statement; offlineDay is subtracted directly
        // from the formatted now value. E.g. table t, format %s, offlineDay 30 and column c give:
        // delete from t where (strftime('%s',datetime(c)) + 0) <=
        // (strftime('%s',datetime('<nowTime>')) - 30).
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ");
        sb.append(table).append(" where (");
        sb.append("strftime('").append(format).append("',datetime(");
        sb.append(orderBy).append(")) + 0) <= (strftime('").append(format);
        sb.append("',datetime('").append(nowTime).append("')) - ");
        sb.append(offlineDay).append(")");

        String sql = sb.toString();
        dbHelper.execSql(sql);
    }

    /**
     * 清空客户同步数据
     */
    public void clearCustomers() {
        dbHelper.resetTableSyncTime("v30_md_customer");
    }

    /**
     * 清空客户与员工的关系
     */
    public void clearCustomerEmployees() {
        dbHelper.resetTableSyncTime("v30_ref_customer_employee");
    }

    /**
     * 清空所有客户员工记录
     */
    public void clearCustomerInfo() {
        dbHelper.resetTableSyncTime("v40_customer_info");
        dbHelper.setFlag("v40_customer_info", 0);
    }

    public void clearOrganizations() {
        dbHelper.resetTableSyncTime("v30_md_organization");
    }

    // 清空60天以上被删除数据
    public void clearExpiredCustomers() {
        // 用当前同步时间而不是用传过来的服务器时间
        String nowTime = (DateUtils2.formatTimestamp(Long.valueOf(dbHelper
                .getLastUpdateTime("v30_md_customer"))));
        // The cutoff is the customer table's last sync time; 60 * 24 * 60 * 60 evaluates to
        // 5184000 seconds, so rows with status '1' whose lastupdateon is 60 days or more before
        // that time are deleted.
        StringBuilder sb = new StringBuilder();
        sb.append("select poi_id from ");
        sb.append("v30_md_customer").append(" where status = '1' and (");
        sb.append("strftime(\'").append("%s").append("\',datetime(");
        sb.append("lastupdateon").append("))+0) <= (strftime(\'");
        sb.append("%s").append("\',datetime(\'").append(nowTime).append(
                "\')) - ");
        sb.append("60 * 24 * 60 * 60").append(")");

        sb.delete(0, sb.length());
        sb.append("delete from ");
        sb.append("v30_md_customer").append(" where status = '1' and (");
        sb.append("strftime(\'").append("%s").append("\',datetime(");
        sb.append("lastupdateon").append("))+0) <= (strftime(\'");
        sb.append("%s").append("\',datetime(\'").append(nowTime).append(
                "\')) - ");
        sb.append("60 * 24 * 60 * 60").append(")");

        String sql = sb.toString();
        Logger.info("AutoSynczation", "clearCustomer sql = " + sql);
        dbHelper.execSql(sql);
    }

    /**
     * 加载环信数据
     *
     * @param callback 结果回调，可为空
     */
    static void loadImData(ResultCallback<Boolean> callback) {
        // Seeds group history, fetches joined groups from the server and loads stored
        // conversations, in that order; any exception ends in a failed IMLoginEvent and false.
        try {
            GroupMessageSeeder.seedGroupHistory();
            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
            EMClient.getInstance().chatManager().loadAllConversations();
            // The IM nickname is updated only when isRoleAllowed returns false.
            if (!ApiConfig.isRoleAllowed()) {
                EMClient.getInstance().updateCurrentUserNick(ImTools.getCurrentUserName());
            }

            Logger.info("AutoSynczation", "-------load im data success-------");
            EventBus.getDefault().post(new IMLoginEvent(true));
            if (callback != null) {
                callback.onResult(true);
            }
        } catch (Exception e) {
            Logger.info("IM", "-------load im data exception-------"
                    + Log.getStackTraceString(e));
            EventBus.getDefault().post(new IMLoginEvent(false));
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * Both overloads are static synchronized on SyncManager, so login attempts run one at a time;
     * the SDK's login result arrives later in ImLoginCallback.
     */
    public static synchronized void loginIm(String imId, String imPassword, Context context) {
        SyncManager.loginIm(imId, imPassword, context, null);
    }

    public static synchronized void loginIm(String imId, String imPassword, Context context,
                                            ResultCallback<Boolean> callback) {
        Logger.info("AutoSynczation", "loginIM id: " + imId);
        UserInfo userInfo = UserInfo.getUserInfo();
        // No login is attempted when there is no user info or ImConfig.enabled is set, and the
        // callback receives false.
        if (userInfo == null || ImConfig.enabled) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // IM status is 0 after a failure, 1 while logging in and 2 after success. With an existing
        // SDK session, status 2 only reloads data on a pool thread, and status 1 is taken as
        // logged in and reports true.
        if (EMClient.getInstance().isLoggedInBefore() && userInfo.getImStatus() != 0) {
            if (userInfo.getImStatus() == 2) {// 已经登录成功
                ThreadPools.getCachedPool().execute(new ImLoginTask(callback));

            } else {// 已经登录，但不确定是否成功

                Logger.info("IM", StringResources.getString(R.string.huanxinyidenglu_buxuyaozhong));
                if (callback != null) {
                    callback.onResult(true);
                }
            }
            return;
        } else {
            Logger.info("AutoSynczation", StringResources.getString(R.string.denglukaishi___));
            // An SDK session whose status is 0 is logged out before logging in again.
            if (EMClient.getInstance().isLoggedInBefore()) {
                Logger.info("AutoSynczation", "IM is login before,now logout then reLogin");
                EMClient.getInstance().logout(false);
            }

            userInfo.setImStatus(1);
            if (imId == null) {
                imId = "default";
            }

            if (imPassword == null) {
                imPassword = "default";
            }

            EMClient.getInstance().login(imId, imPassword, new ImLoginCallback(userInfo, callback));
        }
    }

}
