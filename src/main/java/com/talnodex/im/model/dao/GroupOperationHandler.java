/*
 * Sends group chat changes to the server and mirrors each accepted change in three places: the
 * in-memory group map from SOSApplication.getImCache(), the local database through
 * IMGroup.GroupDao, and EventBus messages whose last argument is a status code. Each public static
 * method builds RequestParams and posts them asynchronously. Its cache and database work then runs
 * inside the response handler, so local state changes only after the server answers. Create,
 * member-edit, rename and delete flows post 1 on success and 2 on failure, and some also post 0
 * around the request. Settings calls (top, no-disturb, work state, member names, image) go through
 * the IM HTTP client and mostly only log the outcome, with updateGroupSettingTime storing a
 * returned timestamp.
 */
package com.talnodex.im.model.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.log.Logger;
import com.talnodex.messages.CreateGroupMessage;
import com.talnodex.messages.DestroyGroupMessage;
import com.talnodex.messages.NewGroupMemberMessage;
import com.talnodex.messages.NewGroupNameMessage;
import com.talnodex.messages.RMGroupMemberMessage;
import com.talnodex.model.manager.StringCacheManager;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.net.RequestParams;
import com.talnodex.util.ImTools;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

import java.lang.reflect.Type;
import java.util.Map;

public class GroupOperationHandler {
    /**
     * Used as the Logger tag for only some messages; other log lines use the literal tags
     * "imgroup" and "IM".
     */
    static String TAG = "GroupOperationHandler";

    /**
     * Used only by getGroupInfo: onSuccess fires once the fetched group is cached, and onFail
     * fires on a transport failure. Neither fires when the reply is empty or has no group id.
     */
    public interface Callback{
        void onSuccess();
        void onFail();
    }

    /**
     * The group name sent is always the fixed R.string.qunliao resource, and grpMembers goes to
     * the server unchanged. There is no role guard here, unlike the edit methods.
     */
    public static void createGroup(final Context context, String grpMembers) {
        RequestParams params = new RequestBuilder()
                .put("groupName", StringResources.getString(R.string.qunliao))
                .put("groupMembers", grpMembers)
                .buildUserStr();


        // onSuccess means the HTTP exchange completed. The type argument is what
        // getConvertedData() returns, and response.isSuccess() decides whether the server accepted
        // the creation.
        SOSApplication.getHttpClient().post(context, ApiConfig.saveGroupUrl(), params, new ResultResponseHandler<IMGroup>() {

            @Override
            protected void onSuccess(ResponseResult<IMGroup> response, String rawMsg) {

                Logger.info(TAG, "create group success :" + rawMsg);

                if (!response.isSuccess()) {
                    Logger.info(TAG, "create group fail :" + rawMsg);
                    EventBus.getDefault().post(new CreateGroupMessage(2));
                    return;
                }

                // Local work runs only after acceptance: prepare, persist, cache, announce, then
                // send the join notification.
                final IMGroup group = response.getConvertedData();
                // init() runs before writeDB() and before caching, so both the database row and
                // the cached object see the prepared group.
                group.init();
                group.writeDB();
                // The map key here is getImGroupId(). Later methods look groups up by the key they
                // are given, which they name accountName.
                SOSApplication.getImCache().getGroupMap().put(group.getImGroupId(), group);

                EventBus.getDefault().post(new CreateGroupMessage(group.getImGroupId(), group.getGroupName(),
                        1));


                // The join notice goes out after the UI event, carrying the current user's login
                // id, the member string held by the new group, and the new group id.
                MessageUtils.notifyGroupJoin(UserInfo.getUserInfo().getImLoginId(), group.getStringDotMembers(), group.getImGroupId());


            }

            // Transport failures and server rejections end the same way: CreateGroupMessage(2),
            // and nothing is cached or stored.
            @Override
            protected void onFailure(int statusCode, boolean isBusiFailure, String hint) {
                Logger.info(TAG, "create group fail :" + hint);
                EventBus.getDefault().post(new CreateGroupMessage(2));
            }
        });
    }

    /**
     * Renames a cached group. On acceptance the cached object gets the new name and a fresh
     * updateon and is saved. On rejection or transport failure, the cached entry is replaced with
     * the database copy and a status-2 event still carries the requested name.
     */
    public static void changeGroupName(final Context context, final String accountName, final String groupName) {
        // When ApiConfig.isRoleAllowed() is true, the method returns with no request and no event.
        // The same guard opens addGroupMembers, delGroupMembers, delGroup, updateGroupSettingTime
        // and both work-state setters.
        if (ApiConfig.isRoleAllowed()) {
            return;
        }

        IMGroup group = SOSApplication.getImCache().getGroupMap().get(accountName);
        if (group == null) {
            Logger.warn(TAG, "changeGroupName:  group is null");
            return;
        }
        // The server identifies the group by imGroupCode, taken from getImGroupId(). accountName
        // is used only as the cache and database lookup key.
        String groupCode = group.getImGroupId();

        // Every group edit posts these same five fields to editGroupUrl. A rename is expressed as
        // blank add and remove lists plus the new groupName.
        RequestParams params = new RequestBuilder()
                .put("groupName", groupName)
                .put("imGroupCode", groupCode)
                .put("addMembers", "")
                .put("removeMembers", "")
                .put("isUpdateMember", "1").buildUserStr();

        SOSApplication.getHttpClient().post(context, ApiConfig.editGroupUrl(), params, new ResultResponseHandler<String>() {

            @Override
            protected void onSuccess(ResponseResult<String> response, String rawMsg) {

                Logger.debug("imgroup", "changeGroupName  return=" + rawMsg);
                if (!response.isSuccess()) {
                    // operation fail then get the group from db and set to cache
                    Logger.debug("imgroup", "changeGroupName(Fail) return=" + rawMsg);
                    // Reloads the persisted row by accountName so the cache returns to the last
                    // saved state before the failure event is posted.
                    IMGroup.GroupDao groupDao = new IMGroup.GroupDao(context);
                    IMGroup group = groupDao.getgroupByLoginId(accountName);
                    // Remove followed by put swaps in the database object in place of whatever
                    // object was cached.
                    SOSApplication.getImCache().getGroupMap().remove(accountName);
                    SOSApplication.getImCache().getGroupMap().put(accountName, group);
                    EventBus.getDefault().post(new NewGroupNameMessage(accountName, groupName,
                            2));
                    return;
                }
                // The group is re-read from the cache when the reply arrives, so the rename lands
                // on whatever object is cached under accountName at that moment.
                IMGroup group = SOSApplication.getImCache().getGroupMap().get(accountName);
                group.setGroupName(groupName);
                // updateon is the device clock in epoch milliseconds, not a time returned by the
                // server.
                group.setUpdateon(System.currentTimeMillis());
                IMGroup.GroupDao groupDao = new IMGroup.GroupDao(context);
                groupDao.saveOrUpdategroup(group);
                EventBus.getDefault().post(new NewGroupNameMessage(accountName, groupName,
                        1));
            }

            @Override
            protected void onFailure(int statusCode, boolean isBusiFailure, String hint) {
                // operation fail then get the group from db and set to cache
                Logger.debug("imgroup", "changeGroupName(Fail) return=" + statusCode + hint);
                // Same restore as the rejected-reply path above, so both failure kinds leave cache
                // and database consistent.
                IMGroup.GroupDao groupDao = new IMGroup.GroupDao(context);
                IMGroup group = groupDao.getgroupByLoginId(accountName);
                SOSApplication.getImCache().getGroupMap().remove(accountName);
                SOSApplication.getImCache().getGroupMap().put(accountName, group);
                EventBus.getDefault().post(new NewGroupNameMessage(accountName, groupName,
                        2));
            }
        });
    }

    /**
     * Adds members to a cached group. grpMembers is sent verbatim as addMembers, and on success
     * the same string is applied locally through addDotFriend.
     */
    public static void addGroupMembers(final Context context, final String accountName, final String grpMembers) {
        if(ApiConfig.isRoleAllowed()){
            return;
        }

        final IMGroup group = SOSApplication.getImCache().getGroupMap().get(accountName);
        if (group == null) {
            Logger.warn(TAG, "addGroupMembers group is null,groupId:" + accountName);
            return;
        }
        // Status 0 is posted before the request is even built, so listeners see a pending state
        // ahead of any reply.
        EventBus.getDefault().post(new NewGroupMemberMessage(group.getImGroupId(), group.getGroupName(),
                0));
        String groupCode = group.getImGroupId();
        String grpName = group.getGroupName();

        RequestParams params = new RequestBuilder()
                .put("groupName", grpName)
                .put("imGroupCode", groupCode)
                .put("addMembers", grpMembers)
                .put("removeMembers", "")
                .put("isUpdateMember", "1").buildUserStr();

        SOSApplication.getHttpClient().post(context, ApiConfig.editGroupUrl(), params, new ResultResponseHandler<String>() {

            @Override
            protected void onSuccess(ResponseResult<String> response, String rawMsg) {

                if (!response.isSuccess()) {
                    Logger.debug("imgroup", "addGroupMembers(Fail) return=" + rawMsg);
                    // Failure events use the group captured when the call started, so they still
                    // carry its id and name.
                    EventBus.getDefault().post(new NewGroupMemberMessage(group.getImGroupId(),
                            group.getGroupName(), 2));

                    return;
                }

                Logger.debug("imgroup", "addGroupMembers  return=" + rawMsg);
                // This local group shadows the captured one and is fetched again from the cache by
                // accountName.
                final IMGroup group = SOSApplication.getImCache().getGroupMap().get(accountName);
                // The local member list gets exactly the string the server accepted, so the two
                // stay in step without a refetch.
                group.addDotFriend(grpMembers);
                group.setUpdateon(System.currentTimeMillis());
                IMGroup.GroupDao groupDao = new IMGroup.GroupDao(context);
                groupDao.saveOrUpdategroup(group);

                EventBus.getDefault().post(new NewGroupMemberMessage(group.getImGroupId(),
                        group.getGroupName(), 1));

            }

            @Override
            protected void onFailure(int statusCode, boolean isBusiFailure, String hint) {
                Logger.debug("imgroup", "addGroupMembers(Fail) return=" + statusCode + hint);
                EventBus.getDefault().post(new NewGroupMemberMessage(group.getImGroupId(),
                        group.getGroupName(), 2));
            }
        });

    }

    /**
     * Removes members from a cached group. When the current user is among them, the whole group is
     * dropped locally instead of being edited.
     */
    public static void delGroupMembers(final Context context, final String accountName, final String grpMembers, boolean exit) {
        if(ApiConfig.isRoleAllowed()){
            return;
        }

        final IMGroup group = SOSApplication.getImCache().getGroupMap().get(accountName);
        // Unlike addGroupMembers, a missing cached group ends the call with no log line and no
        // event.
        if (group != null) {

            String groupCode = group.getImGroupId();
            String groupName = group.getGroupName();

            RequestParams params = new RequestBuilder()
                    .put("groupName", groupName)
                    .put("imGroupCode", groupCode)
                    .put("addMembers", "")
                    .put("removeMembers", grpMembers)
                    .put("isUpdateMember", "1").buildUserStr();

            SOSApplication.getHttpClient().post(context, ApiConfig.editGroupUrl(), params, new ResultResponseHandler<String>() {


                @Override
                protected void onSuccess(ResponseResult<String> response, String rawMsg) {

                    if (!response.isSuccess()) {
                        Logger.debug("imgroup", "dleGroupMembers(Fail) return=" + rawMsg);
                        EventBus.getDefault().post(new RMGroupMemberMessage(group
                                .getImGroupId(), 2));
                        Logger.debug("IM", "dleGroupMembers: fail");
                        return;
                    }

                    Logger.debug("imgroup", "dleGroupMembers  return=" + rawMsg);

                    // This is the test for the current user leaving. grpMembers is split on ","
                    // and the own login id must equal one of the entries. For example, with id
                    // "u1", both "u1,u2," and a bare "u1" match, but "xu1," does not.
                    if (containsMember(grpMembers, UserInfo.getUserInfo().getImLoginId())) {
                        // On the leaving branch, both the map and the database delete are keyed by
                        // accountName, and no quit notification is sent.
                        Map<String, IMGroup> groupMap = SOSApplication.getImCache().getGroupMap();
                        groupMap.remove(accountName);
                        IMGroup.GroupDao groupDao = new IMGroup.GroupDao(
                                context);
                        // The boolean from deleteGroup only controls a log line; the destroy event
                        // is posted whatever it returns.
                        if (groupDao.deleteGroup(accountName)) {
                            Logger.debug("IM", "dleGroupMembers: exit");
                        }
                        // This DestroyGroupMessage carries grpMembers as its second argument and
                        // status 1.
                        EventBus.getDefault().post(new DestroyGroupMessage(accountName,
                                grpMembers, 1));
                    } else {
                        // When others are removed, the cached group keeps existing: members are
                        // deleted, updateon is refreshed, and the row is saved before the event.
                        group.deleteMembers(grpMembers);
                        group.setUpdateon(System.currentTimeMillis());
                        IMGroup.GroupDao groupDao = new IMGroup.GroupDao(
                                context);
                        groupDao.saveOrUpdategroup(group);
                        EventBus.getDefault().post(new RMGroupMemberMessage(group
                                .getImGroupId(), 1));

                        // The quit notice follows the event and carries the current user's id, the
                        // removed members string and accountName.
                        MessageUtils.notifyGroupQuit(UserInfo.getUserInfo().getImLoginId(), grpMembers, accountName);

                        Logger.debug("IM", "dleGroupMembers: ");
                    }

                }

                @Override
                protected void onFailure(int statusCode, boolean isBusiFailure, String hint) {
                    Logger.debug("imgroup", "dleGroupMembers(Fail) return=" + statusCode + hint);
                    // A failed removal changes nothing locally and only posts status 2.
                    EventBus.getDefault().post(new RMGroupMemberMessage(group
                            .getImGroupId(), 2));
                    Logger.debug("IM", "dleGroupMembers: fail");
                }
            });
            // Unlike addGroupMembers, the pending status 0 is posted after the request is handed
            // to the HTTP client.
            EventBus.getDefault().post(new RMGroupMemberMessage(group
                    .getImGroupId(), 0));
        }
    }

    /**
     * Matching is exact and case-sensitive on each comma-separated piece, with no trimming. For
     * example, "u1, u2" splits into "u1" and " u2", so the id "u2" is not found. String.split
     * drops trailing empty pieces. An empty members string yields one empty piece, which matches
     * only an empty id.
     */
    private static boolean containsMember(String members, String id) {
        for (String m : members.split(",")) {
            if (m.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callers must have a group cached under accountName, because its id and name are read
     * directly from the lookup result.
     */
    public static void delGroup(final Context context, final String accountName) {
        if (ApiConfig.isRoleAllowed()) {
            return;
        }
        Logger.debug("imgroup", "Start to delete group " + accountName);

        final IMGroup group = SOSApplication.getImCache().getGroupMap().get(accountName);
        final String groupCode = group.getImGroupId();
        final String groupName = group.getGroupName();
        // Unlike the other edit calls, this one sends isUpdateMember "-1" instead of "1", with
        // both member lists blank.
        RequestParams params = new RequestBuilder()
                .put("groupName", groupName)
                .put("imGroupCode", groupCode)
                .put("addMembers", "")
                .put("removeMembers", "")
                .put("isUpdateMember", "-1").buildUserStr();

        // The accountName is marked in StringCacheManager as soon as the request is queued, and
        // the mark is cleared on either failure path, so only a successful delete leaves it set.
        SOSApplication.getHttpClient().post(context, ApiConfig.editGroupUrl(), params, new ResultResponseHandler<String>() {

            @Override
            protected void onSuccess(ResponseResult<String> response, String rawMsg) {
                Logger.debug("imgroup", "delGroup  return=" + rawMsg);
                if (!response.isSuccess()) {
                    Logger.info(TAG, "create group fail :" + rawMsg);
                    // A rejected delete posts status 2 with the group's id and name, and clears
                    // the cache mark before returning.
                    EventBus.getDefault().post(new DestroyGroupMessage(group
                            .getImGroupId(), group.getGroupName(),
                            2));
                    StringCacheManager.getInstance().removeFromCache(accountName);
                    return;
                }

                // Local removal happens only when the id set holds groupCode. Otherwise an
                // accepted delete changes nothing locally and posts no status-1 event. The map
                // removal and the database delete below are both keyed by groupCode.
                if (SOSApplication.getImCache().getGroupIds()
                        .contains(groupCode)) {
                    try {
                        Map<String, IMGroup> groupMap = SOSApplication
                                .getImCache().getGroupMap();
                        groupMap.remove(groupCode);
                        IMGroup.GroupDao groupDao = new IMGroup.GroupDao(context);
                        groupDao.deleteGroup(groupCode);
                        EventBus.getDefault().post(new DestroyGroupMessage(groupCode,
                                groupName, 1));
                        Logger.debug("IM", "delGroup: ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailure(int statusCode, boolean isBusiFailure, String hint) {
                Logger.debug("imgroup", "delGroup(Fail) return=" + statusCode + hint);
                EventBus.getDefault().post(new DestroyGroupMessage(group
                        .getImGroupId(), group.getGroupName(),
                        2));
                Logger.debug("IM", "delGroup: fail");
                StringCacheManager.getInstance().removeFromCache(accountName);
            }


        });

        // The mark and the pending status 0 are both set after the request is posted, and they
        // apply even before any reply.
        StringCacheManager.getInstance().addToCache(accountName);
        EventBus.getDefault().post(new DestroyGroupMessage(group
                .getImGroupId(), group.getGroupName(),
                0));
    }

    /**
     * Fetches one group by id. The body is built by hand as JSON with loginId, entCode and
     * imGroupId and sent as the single form field userImReqStr. The reply is read as an ImGroupOld
     * and converted into an IMGroup.
     */
    public static void getGroupInfo(final Context context, String imGroupId, final Callback callback){

        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("loginId", UserInfo.getUserInfo().getImLoginId());
        bodyJson.addProperty("entCode", UserInfo.getUserInfo().getEntCode());
        bodyJson.addProperty("imGroupId", imGroupId);

        RequestParams params = new RequestParams();
        params.put("userImReqStr", bodyJson.toString());

        SOSApplication.getImHttpClient().post(context, ApiConfig.getGroupInfoUrl(), params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String esponse) {

                Logger.debug("imgroup", "getGroupInfo " + statusCode + " return=" + esponse);

                // An empty body ends the handler without calling either callback method, so a
                // waiting caller gets no answer.
                if(TextUtils.isEmpty(esponse)){
                    return;
                }

                Gson gson = new Gson();
                // A TypeToken for a non-generic class gives the same Type as ImGroupOld.class.
                // Gson errors on malformed JSON are not caught in this handler.
                Type jsonGroupType = new TypeToken<ImGroupOld>() {
                }.getType();
                ImGroupOld oldGroup = gson.fromJson(esponse, jsonGroupType);
                // A reply without an imGroupId is ignored just like an empty one: nothing is
                // cached and no callback runs.
                if (oldGroup == null || TextUtils.isEmpty(oldGroup.getImGroupId())) {
                    return ;
                }
                // changeFromOldGroup copies the fetched data into a new IMGroup, which is then
                // written with writeDB and cached under its own id.
                IMGroup group = new IMGroup();
                group.changeFromOldGroup(oldGroup);
                group.writeDB();

                SOSApplication.getImCache().getGroupMap().put(group.getImGroupId(), group);
                // callback.onSuccess runs before the saveOrUpdategroup call below, so the callback
                // sees the cached group before that second save.
                if(callback != null){
                    callback.onSuccess();
                }
                IMGroup.GroupDao groupDao = new IMGroup.GroupDao(context);
                if(groupDao.saveOrUpdategroup(group)){
                    Logger.debug("IM", "getGroupInfo: ");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                Logger.debug("imgroup", "getGroupInfo(Fail) return=" + statusCode + Log.getStackTraceString(error));
                if(callback != null){
                    callback.onFail();
                }
                Logger.debug("IM", "getGroupInfo: fail");
            }
        });
    }

    /**
     * Stores the updateon long from a server reply into the cached group's GroupSettings and
     * persists it via updateGroupSettings. A reply without "updateon", or no cached group for
     * groupId, changes nothing. A JsonException from parsing or from getLong is logged and
     * swallowed.
     */
    public static void updateGroupSettingTime(Context context, String groupId, String response){
        if(ApiConfig.isRoleAllowed()){
            return;
        }
        try {
            JsonObjectWrapper jsonWrapper = new JsonObjectWrapper(response);
            if (jsonWrapper.has("updateon")) {
                IMGroup group = SOSApplication.getImCache().getGroupMap().get(groupId);
                if (group != null) {
                    GroupSettings groupSettings = group.getGroupSettings();
                    groupSettings.setUpdateon(jsonWrapper.getLong("updateon"));
                    IMGroup.GroupDao groupDao = new IMGroup.GroupDao(context);
                    groupDao.updateGroupSettings(groupSettings);
                }
            }

        } catch (JsonException e) {
            Logger.error("IM", "updateGroupSettingTime: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Forwards to setGroupSet with the type "is_top". true is sent as state "0" and false as "-1".
     */
    public static void setTopGroup(Context context, String groupId, boolean isTop){
        setGroupSet(context, groupId, "is_top", isTop);

    }

    /**
     * Forwards to setGroupSet with the type "is_nodisturbing", using the same true to "0", false
     * to "-1" mapping.
     */
    public static void setNoDisturbGroup(Context context, String groupId, boolean isNoDisturb){
       setGroupSet(context, groupId, "is_nodisturbing",  isNoDisturb);
    }

    /**
     * Sends the integer state as a JSON number inside userImReqStr. A reply body goes to
     * updateGroupSettingTime, which may record the server's updateon. Failures are only logged and
     * leave local settings as they were.
     */
    public static void setReceiveWorkState(final Context context, final String groupId, int state){
        if(ApiConfig.isRoleAllowed()){
            return;
        }

        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("loginId", UserInfo.getUserInfo().getImLoginId());
        bodyJson.addProperty("entCode", UserInfo.getUserInfo().getEntCode());
        bodyJson.addProperty("imGroupId", groupId);
        bodyJson.addProperty("state", state);

        RequestParams params = new RequestParams();
        params.put("userImReqStr", bodyJson.toString());

        SOSApplication.getImHttpClient().post(context, ApiConfig.setReceiveWorkStateUrl(), params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                updateGroupSettingTime(context, groupId, response);
                Logger.debug("IM", "save receive work state success");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                Logger.debug("IM", "save receive work state fail");
            }
        });
    }

    /**
     * Same flow as setReceiveWorkState, posted to setSendWorkStateUrl instead.
     */
    public static void setSendWorkState(final Context context, final String groupId, int state){
        if(ApiConfig.isRoleAllowed()){
            return;
        }
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("loginId", UserInfo.getUserInfo().getImLoginId());
        bodyJson.addProperty("entCode", UserInfo.getUserInfo().getEntCode());
        bodyJson.addProperty("imGroupId", groupId);
        bodyJson.addProperty("state", state);

        RequestParams params = new RequestParams();
        params.put("userImReqStr", bodyJson.toString());

        SOSApplication.getImHttpClient().post(context, ApiConfig.setSendWorkStateUrl(), params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                updateGroupSettingTime(context, groupId, response);
                Logger.debug("IM", "save send work state success");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                Logger.debug("IM", "save send work state fail");
            }
        });
    }

    /**
     * Forwards to setGroupSet with the type "is_show_group_memuser_name".
     */
    public static void setIsShowGroupMemberName(Context context, String groupId, boolean isChecked){
        setGroupSet(context, groupId, "is_show_group_memuser_name", isChecked);
    }

    /**
     * Shared by the three boolean setters and has no role guard. isOk true becomes state "0" and
     * false becomes "-1", so setTopGroup(ctx, id, false) posts code=id, type="is_top", state="-1".
     * Local group settings are never changed here. A rejected reply is only logged, while a
     * transport failure also shows a toast.
     */
    private static void setGroupSet(final Context context, final String groupId, final String type,  boolean isOk){

        RequestParams params = new RequestBuilder()
                .put("code", groupId)
                .put("type", type)
                .put("state", isOk? ("" + 0): ("" + -1))
                .buildUserStr();

        SOSApplication.getImHttpClient().post(context, ApiConfig.setGroupSetInfoUrl(), params, new ResultResponseHandler<JsonElement>() {
            @Override
            protected void onSuccess(ResponseResult<JsonElement> response, String rawMsg) {
                if(response.isSuccess()){
                    Logger.debug("IM", "setGroupSet " + type + " success");
                }else{
                    Logger.debug("IM", "setGroupSet " + type +  " failed :" + rawMsg);
                }
            }

            @Override
            protected void onFailure(int statusCode, boolean isBusiFailure, String hint) {
                ToastUtil.showShortToast(context, StringResources.getString(R.string.xiugaiqunshezhishibai));
                Logger.debug("IM", "setGroupSet " + type + " onFailure: " + hint);
            }
        });
    }

    /**
     * Requests the settings for one group, but the reply is only logged as success or failure and
     * nothing is stored. A transport failure shows the same R.string.xiugaiqunshezhishibai toast
     * as setGroupSet.
     */
    public static void getGroupSet(final Context context, String groupId){

        RequestParams params = new RequestBuilder()
                .put("code", groupId)
                .buildUserStr();

        SOSApplication.getImHttpClient().post(context, ApiConfig.getGroupSetInfoUrl(), params, new ResultResponseHandler<JsonElement>() {


            @Override
            protected void onSuccess(ResponseResult<JsonElement> response, String rawMsg) {
                if (response.isSuccess()) {
                    Logger.debug("IM", "getGroupSet " + " success");
                } else {
                    Logger.debug("IM", "getGroupSet " + " failed :" + rawMsg);
                }
            }

            @Override
            protected void onFailure(int statusCode, boolean isBusiFailure, String hint) {
                ToastUtil.showShortToast(context, StringResources.getString(R.string.xiugaiqunshezhishibai));
                Logger.debug("IM", "getGroupSet " + " onFailure: " + hint);
            }
        });
    }


    /**
     * Uploads the file at path for the group with code grpId. Only an accepted reply updates the
     * group, by storing the returned image URL and writing it with writeDB.
     */
    public static void setGroupImage(final Context context, final String grpId, String path){

        RequestParams params = new RequestBuilder()
                .put("code", grpId)
                .buildUserStr();
        // A single path is wrapped in a one-element array, and multipart is turned on alongside
        // the file list.
        params.setUploadFiles(new String[]{path});
        params.setMultipart(true);

        SOSApplication.getImHttpClient().post(context, ApiConfig.setGroupImageUrl(), params, new ResultResponseHandler<ImageUrl>() {


            @Override
            protected void onSuccess(ResponseResult<ImageUrl> response, String rawMsg) {
                if (response.isSuccess()) {
                    Logger.debug("IM", "setGroupImage success");
                    // The returned URL is applied to the group found by ImTools.getGroup and
                    // written with writeDB; a null group or a null converted payload would throw
                    // here.
                    IMGroup group = ImTools.getGroup(grpId);
                    group.setGroupImage(response.getConvertedData().imageUrl);
                    group.writeDB();
                } else {
                    Logger.debug("IM", "setGroupImage failed :" + rawMsg);
                }
            }

            @Override
            protected void onFailure(int statusCode, boolean isBusiFailure, String hint) {
                // A transport failure shows the R.string.xiugaiquntouxiangshibai toast and leaves
                // the group image unchanged.
                ToastUtil.showShortToast(context, StringResources.getString(R.string.xiugaiquntouxiangshibai));
                Logger.debug("IM", "setGroupImage onFailure: " + hint);
            }
        });
    }

    /**
     * Holds the converted reply of setGroupImage, where only imageUrl is read. The outer class
     * never calls the private constructor; instances arrive through getConvertedData().
     */
    static class ImageUrl {
        public String imageUrl;

        private ImageUrl() {}
    }
}
