/*
 * Parses the IM contact sync response requested by SyncManager.syncImData. Groups are saved
 * through the group DAO and friends through EntMemberManager; then the current user's organization
 * name is refreshed and the account that synced is remembered. Progress goes to the manager's
 * listener in fixed steps (15, 20, 40, 50, 90), with 70 passed to syncFriends, and the final
 * outcome goes to SyncResult. Nothing happens once the manager is cancelled.
 */
package com.talnodex.sync;

import android.annotation.SuppressLint;
import android.util.Log;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.utils.ImPreferenceSaver;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.util.database.PreferenceStore;

import java.util.Map;

import org.apache.http.Header;

final class ImSyncHandler extends JsonResponseHandler {
    final SyncManager manager;
    private String type;

    public ImSyncHandler(SyncManager manager, String type) {
        this.manager = manager;
        this.type = type;
    }

    /**
     * Requires a listener on the manager, since onSuccess calls this before any listener check.
     */
    private void setProgress(int value) {
        manager.listener.updateSynProgress(type, value);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        Logger.info("AutoSynczation", "sync im fail: " + responseBody + ", " + statusCode);
        if (!manager.cancelled && manager.listener != null) {
            manager.listener.SyncResult(false, type);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        if (!manager.cancelled) {
            setProgress(15);
            // The success time is saved as soon as a response arrives, before parsing, so it is
            // written even when parsing later fails.
            ImPreferenceSaver.save(manager.context, "im_sync_success_time", Long.valueOf(System.currentTimeMillis()));
            try {
                Logger.info("AutoSynczation", "sync im IMSyncResponseHandler success");
                JsonObjectWrapper jObj = new JsonObjectWrapper(responseBody);
                jObj = jObj.getJsonObject("data");
                JsonArrayWrapper friendArr = null;
                JsonArrayWrapper groupArr = null;
                // 字段缺失时使用空数组，避免空指针
                if (jObj.hasKey("friends")) {
                    friendArr = jObj.getJsonArray("friends");// 同步好友list
                } else {
                    friendArr = new JsonArrayWrapper();// 这里长度为0.
                }
                if (jObj.hasKey("groups")) {
                    groupArr = jObj.getJsonArray("groups");// 同步讨论组list
                } else {
                    groupArr = new JsonArrayWrapper();
                }
                // groupMap stays null when there are no groups, and setImGroups receives that
                // null, e.g. a response with "groups": [] stores null rather than an empty map.
                Map groupMap = null;
                setProgress(20);
                if (groupArr != null && groupArr.length() != 0) {
                    IMGroup.GroupDao dao = new IMGroup.GroupDao(manager.context);
                    groupMap = dao.saveGroupJsonArray(groupArr);
                }
                setProgress(40);
                SOSApplication.getInstance().setImGroups(groupMap);
                setProgress(50);
                if ((friendArr != null) && (friendArr.length() != 0)) {
                    // syncFriends is given the listener, type and 70, which lies between the 50
                    // reported before it and the 90 reported after it.
                    EntMemberManager.getInstance().syncFriends(friendArr, manager.listener, type, 70);
                }
                setProgress(90);

                // Must follow the friend sync, because it looks up the current user among the
                // stored friends by IM login id.
                manager.updateCurrentUserOrgName();

                // Recorded only after a full parse, so the stored account is the last one whose IM
                // sync succeeded.
                PreferenceStore.getInstance(manager.context).putString("last_login_suc_account", ApiConfig.getCurrentAccount());

                Logger.info("AutoSynczation", "sync im: parse freinds info success");
                if (manager.listener != null) {
                    manager.listener.SyncResult(true, type);
                }

            } catch (JsonException e) {
                Logger.info("AutoSynczation", "sync im exception: " + Log.getStackTraceString(e));
                e.printStackTrace();
                if (manager.listener != null) {
                    manager.listener.SyncResult(false, type);
                }
            } catch (Exception e) {
                Logger.info("AutoSynczation", "sync im exception: " + Log.getStackTraceString(e));
                e.printStackTrace();
                if (manager.listener != null) {
                    manager.listener.SyncResult(false, type);
                }
            }
        }
    }
}
