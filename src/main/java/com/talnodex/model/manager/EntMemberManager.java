/*
 * Caches enterprise members (IMFriend records) from the IM database in memory and keeps the cache
 * in step with the database. Members are filed by login id into three maps: active (activeState
 * "1"), not active, and deleted. Side maps lead from user code and from uid to a login id, and a
 * set holds login ids whose concernState is "1". getFriend turns any of the three key kinds into a
 * login id, and findFriend then searches the three maps in turn. Single saves go through
 * saveFriend, which writes the row and then recaches it; a full sync deletes every row, bulk-saves
 * the parsed list and rebuilds every map from the database.
 */
package com.talnodex.model.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.UserAccount;
import com.talnodex.db.repo.EmployeeDeletionRepository;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.message.OrgMember;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.log.Logger;
import com.talnodex.sync.SyncListener;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.util.database.DaoConfigFactory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储企业成员（好友）
 */
public class EntMemberManager extends BaseManager {

    private static final String TAG = "ImFriendDao";

    /**
     * Cleared by onUserChanged; the next getInstance builds a new instance, which reloads all
     * caches from the database named by ApiConfig.getImDbName at that moment.
     */
    private static EntMemberManager mInstance;
    /**
     * Keyed by login id; cacheFriend and removeFriend move entries between this map, the
     * not-active map and the deleted map.
     */
    private Map<String, IMFriend> mFriendMap = new ConcurrentHashMap<>();
    private Map<String, IMFriend> mNotActiveFriendMap = new ConcurrentHashMap<>();
    private Map<String, IMFriend> mDeletedFriendMap = new ConcurrentHashMap<>();
    /**
     * Maps user code to login id; a lookup through it still ends in findFriend, so the caller gets
     * the cached friend object.
     */
    private Map<String, String> mUserCodeMap = new HashMap<>();
    private Map<String, String> mUidMap = new HashMap<>();
    /**
     * Returned as is by getConcernSet, so callers see later additions and removals.
     */
    private Set<String> concernSet = new HashSet<>();
    private DbUtils mDbUtils;
    private Context mContext;

    @Override
    protected boolean isTracked() {
        return true;
    }

    @Override
    protected void onUserChanged() {
        mInstance = null;
    }

    private EntMemberManager() {
        mContext = SOSApplication.getAppContext();
        // The constructor fills every cache synchronously, so the first getInstance call reads the
        // whole friend table on the calling thread.
        mDbUtils = DbUtils.create(DaoConfigFactory.createConfig(mContext, ApiConfig.getImDbName()));
        loadFriendsFromDb();
    }

    public static EntMemberManager getInstance() {
        if (mInstance == null) {
            synchronized (EntMemberManager.class) {
                if (mInstance == null) {
                    mInstance = new EntMemberManager();
                }
            }
        }
        return mInstance;
    }

    public Set<String> getConcernSet() {
        return concernSet;
    }

    /**
     * 通过某个属性值获取该联系人
     */
    public synchronized IMFriend getFriend(EntMemberSelectType type, String key) {
        IMFriend friend = null;
        String loginId = null;
        // An empty key returns null without any lookup; a user code or uid missing from its map
        // leaves loginId null, and findFriend returns null for it.
        if (!TextUtils.isEmpty(key)) {
            switch (type) {
                case LOGIN_ID: {
                    loginId = key;
                    break;
                }
                case USER_CODE: {
                    loginId = mUserCodeMap.get(key);
                    break;
                }
                case UID: {
                    loginId = mUidMap.get(key);
                    break;
                }
            }
            friend = findFriend(loginId);
        }
        return friend;
    }

    private synchronized IMFriend findFriend(String loginId) {
        if (TextUtils.isEmpty(loginId)) {
            return null;
        }
        // Search order sets the priority: if a login id is in more than one map, the active entry
        // wins over the not-active one, which wins over the deleted one.
        IMFriend friend = mFriendMap.get(loginId);
        if (friend == null) {
            friend = mNotActiveFriendMap.get(loginId);
        }
        if (friend == null) {
            friend = mDeletedFriendMap.get(loginId);
        }
        return friend;
    }

    private synchronized void cacheFriend(IMFriend friend) {
        if (friend == null) {
            return;
        }
        String loginId = friend.getLoginId();
        final String uid = friend.getUid();
        String userCode = friend.getUserCode();
        if (!TextUtils.isEmpty(loginId)) {
            // Any activeState other than "1", including null, counts as not active; each branch
            // also removes the login id from the other map, so a state change moves the entry.
            if (!TextUtils.isEmpty(friend.getActiveState()) && "1".equals(friend.getActiveState())) {
                mFriendMap.put(loginId, friend);
                mNotActiveFriendMap.remove(loginId);
            } else {
                mNotActiveFriendMap.put(loginId, friend);
                mFriendMap.remove(loginId);
            }
            // The deleted flag overrides the active state: a friend with activeState "1" and
            // isDeleted true is first put in mFriendMap, then removed from it, and ends up only in
            // mDeletedFriendMap.
            if (friend.isDeleted()) {
                mDeletedFriendMap.put(loginId, friend);
                mFriendMap.remove(loginId);
                mNotActiveFriendMap.remove(loginId);
            } else {
                mDeletedFriendMap.remove(loginId);
            }
            if (!TextUtils.isEmpty(userCode)) {
                mUserCodeMap.put(userCode, loginId);
            }

            if (!TextUtils.isEmpty(uid)) {
                mUidMap.put(uid, loginId);
            }

            // Concern state follows the object being cached, which is why updateFriend copies it
            // from the cached entry before saving.
            if ("1".equals(friend.getConcernState())) {
                concernSet.add(loginId);
            } else {
                concernSet.remove(loginId);
            }
        }
    }

    public void saveFriend(IMFriend friend) {
        // Reuses the database id of the cached entry so saveOrUpdate updates that row rather than
        // inserting. A friend with id 0, not yet in the cache or database, is inserted and gets
        // its new id.
        IMFriend f = findFriend(friend.getLoginId());
        if (f != null) {
            friend.setId(f.getId());
        }
        try {
            mDbUtils.saveOrUpdate(friend);
        } catch (DbException e) {
            e.printStackTrace();
        }
        cacheFriend(friend);
    }

    /**
     * Rebuilds every cache from scratch; unlike cacheFriend, it checks deleted first and puts each
     * row into exactly one of the three maps.
     */
    private void loadFriendsFromDb() {
        mFriendMap.clear();
        mNotActiveFriendMap.clear();
        mUserCodeMap.clear();
        mDeletedFriendMap.clear();
        mUidMap.clear();
        concernSet.clear();
        List<IMFriend> friends = null;
        try {
            // A read failure is logged and treated as an empty table, so the caches then hold only
            // deleted employees.
            friends = mDbUtils.findAll(IMFriend.class);
        } catch (DbException e) {
            Logger.debug("IM", "getAllFriendToMap: " + Log.getStackTraceString(e));
        }
        if (friends == null) {
            friends = new ArrayList<>();
        }

        // Deleted employees from a separate repository are added as synthetic deleted friends, so
        // lookups by login id, uid or user code still resolve members who were removed.
        EmployeeDeletionRepository repo = new EmployeeDeletionRepository();
        List<UserAccount> deleted = repo.loadDeletedEmployees();
        for (UserAccount account : deleted) {
            friends.add(new IMFriendDelAdapter(account));
        }
        // Rows without a login id are skipped entirely, including their user code and uid; for a
        // repeated key, the later row overwrites the earlier one.
        for (IMFriend f : friends) {
            final String userCode = f.getUserCode();
            String loginId = f.getLoginId();
            String uid = f.getUid();
            if (!TextUtils.isEmpty(loginId)) {
                if (f.isDeleted()) {
                    mDeletedFriendMap.put(loginId, f);
                } else if ("1".equals(f.getActiveState())) {
                    mFriendMap.put(loginId, f);
                } else {
                    mNotActiveFriendMap.put(loginId, f);
                }

                if (!TextUtils.isEmpty(userCode)) {
                    mUserCodeMap.put(userCode, loginId);
                }

                if (!TextUtils.isEmpty(uid)) {
                    mUidMap.put(uid, loginId);
                }

                if ("1".equals(f.getConcernState())) {
                    concernSet.add(f.getLoginId());
                }
            }
        }
    }

    /**
     * Read from the database on every call rather than cached; for duplicate login ids the last
     * row wins, and a read failure returns an empty map.
     */
    public Map<String, FriendSettings> getFriendSettingsMap() {
        Map<String, FriendSettings> map = new HashMap<>();
        try {
            List<FriendSettings> settingsList = mDbUtils.findAll(FriendSettings.class);
            if (settingsList != null) {
                for (FriendSettings s : settingsList) {
                    map.put(s.getLoginId(), s);
                }
            }
        } catch (DbException e) {
            Logger.debug("Test", "getAllFriendSettingsToMap: " + Log.getStackTraceString(e));
        }
        return map;
    }

    public Collection<IMFriend> getActiveFriends() {
        // Live views of the concurrent maps, so they reflect later cache changes.
        return mFriendMap.values();
    }

    public Collection<IMFriend> getNotActiveFriends() {
        return mNotActiveFriendMap.values();
    }

    /**
     * 保存联系人列表
     */
    private boolean saveAllFriends(List<IMFriend> friendList) {
        boolean ret = true;
        try {
            // Bulk insert used only by syncFriends, right after deleteAllFriends has emptied the
            // table.
            mDbUtils.saveAll(friendList);
        } catch (DbException e) {
            Logger.debug("Test", "saveAll: " + Log.getStackTraceString(e));
            ret = false;
        }
        return ret;
    }

    @SuppressWarnings({"serial", "UnnecessaryInterface"})
    private class IMFriendTypeToken extends TypeToken<IMFriend> {
    }

    private IMFriend parseFriend(JsonObjectWrapper jsonObject) {
        // Converts the wrapper to JSON text and lets Gson build the IMFriend; callers check for a
        // null result.
        Type type = new IMFriendTypeToken().getType();
        String s = jsonObject.toString();
        IMFriend friend = getGson().fromJson(s, type);
        return friend;
    }

    /**
     * isIM selects updateFriend, which keeps the locally cached id and concern state; otherwise
     * saveFriend stores the concern state carried by the JSON.
     */
    public IMFriend saveParsedFriend(JsonObjectWrapper jsonObject, boolean isIM) {
        IMFriend friend = parseFriend(jsonObject);
        if (friend != null) {
            if (!isIM) {
                saveFriend(friend);
            } else {
                updateFriend(friend);
            }
        } else {
            Logger.debug(TAG, "save friend fail: " + jsonObject.toString());
        }
        return friend;
    }

    public void updateFriend(IMFriend friend) {
        // Copies the database id and concernState from the cached entry, so the saved row keeps
        // the locally held concern state rather than the one on the parsed object.
        IMFriend f = findFriend(friend.getLoginId());
        if (f != null) {
            friend.setId(f.getId());
            friend.setConcernState(f.getConcernState());
        }

        saveFriend(friend);
    }

    @SuppressWarnings({"serial", "UnnecessaryInterface"})
    private class IMFriendListTypeToken extends TypeToken<IMFriend> {
    }

    public void syncFriends(JsonArrayWrapper jsonArray,
                            SyncListener syncListener, String syncItem, int progress) {

        List<IMFriend> friendList = new ArrayList<>();
        Type type = new IMFriendListTypeToken().getType();
        try {
            // A JsonException stops parsing at that element; friends parsed before it are kept,
            // and the sync still goes ahead with that partial list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonObjectWrapper jsonObject = jsonArray.get(i);
                IMFriend friend = getGson().fromJson(jsonObject.toString(), type);
                if (friend != null) {
                    friendList.add(friend);
                }
            }
        } catch (JsonException ex) {
            Logger.info("IM", "save friend cause: " + Log.getStackTraceString(ex));
        }
        // Progress is reported before the database work starts.
        syncListener.updateSynProgress(syncItem, progress);
        // Delete, then save, then reload: the reload also re-adds deleted employees. If saveAll
        // fails, the table stays empty and the caches hold only those deleted employees.
        deleteAllFriends();
        saveAllFriends(friendList);
        loadFriendsFromDb();
    }

    public boolean updateHeadUrl(IMFriend friend, String headUrl) {
        // Mutates the object passed in, which may be the cached instance; returns true even if the
        // write fails, because saveFriend swallows database errors.
        friend.setHeadUrl(headUrl);
        saveFriend(friend);
        return true;
    }

    /**
     * 删除所有联系人
     */
    private boolean deleteAllFriends() {
        boolean ret = true;
        try {
            mDbUtils.delete(IMFriend.class, null);
        } catch (DbException e) {
            Logger.debug("IM", "deleteAllFriends: " + Log.getStackTraceString(e));
            ret = false;
        }
        return ret;
    }

    /**
     * 删除联系人
     */
    public synchronized boolean removeFriend(String loginId, boolean notify) {
        // The cached friend moves to the deleted map so names still resolve, and its user-code
        // mapping is removed so USER_CODE lookups miss; the uid mapping is kept.
        IMFriend friend = getFriend(EntMemberSelectType.LOGIN_ID, loginId);
        if (friend != null) {
            mFriendMap.remove(loginId);
            mNotActiveFriendMap.remove(loginId);
            mDeletedFriendMap.put(loginId, friend);

            if (!TextUtils.isEmpty(friend.getUserCode())) {
                mUserCodeMap.remove(friend.getUserCode());
            }

            concernSet.remove(loginId);

            // Every group in the application's group map is asked to drop this member and is saved
            // whether or not it contained them; a quit notification goes out only when a member
            // was removed and notify is true.
            Map<String, IMGroup> map = SOSApplication.getInstance().getImGroups();
            for (IMGroup g : map.values()) {
                boolean r = g.deleteMembers(loginId);
                if (r && notify) {
                    MessageUtils.notifyGroupQuit(UserInfo.getUserInfo().getImLoginId(), loginId, g.getImGroupId());
                }
                new IMGroup.GroupDao().saveOrUpdategroup(g);
            }
        }

        boolean ret = true;
        try {
            // The database row is deleted even when the friend was not cached; the return value
            // reflects only this delete.
            mDbUtils.delete(IMFriend.class, WhereBuilder.b("loginId", "=", loginId));
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    public void updateFriendFromJson(JsonObjectWrapper jsonObject) {
        IMFriend friend = parseFriend(jsonObject);
        if (friend != null) {
            // Only friends already cached are updated, and unknown login ids are ignored silently.
            // The listed fields are copied onto the cached object, and everything else, including
            // id and concern state, is kept.
            IMFriend f = findFriend(friend.getLoginId());
            if (f != null) {
                f.setTelephone(friend.getTelephone());
                f.setName(friend.getName());
                f.setHeadUrl(friend.getHeadUrl());
                f.setPosition(friend.getPosition());
                f.setRank(friend.getRank());
                f.setUserCode(friend.getUserCode());
                f.setDepartment(friend.getDepartment());
                f.setOrgCode(friend.getOrgCode());
                f.setTelStatus(friend.getTelStatus());
                f.setMsgStatus(friend.getMsgStatus());
                f.setActiveState(friend.getActiveState());

                saveFriend(f);
            }
        } else {
            Logger.debug("IMFriend", "save friend fail: " + jsonObject.toString());
        }

    }

    public void updateFriendFromEnt(OrgMember orgMember) {
        // Matched by user code; the department is overwritten only when parentName is non-empty,
        // and because f is the cached object, updateFriend effectively just saves it.
        IMFriend f = getFriend(EntMemberSelectType.USER_CODE, orgMember.code);
        if (f != null) {
            f.setName(orgMember.name);
            f.setSortLetter(orgMember.name_py);
            f.setTelephone(orgMember.telphone);
            f.setPosition(orgMember.title);
            f.setEmail(orgMember.email);
            f.setTelStatus(orgMember.telStatus);
            f.setMsgStatus(orgMember.msgStatus);
            if (!TextUtils.isEmpty(orgMember.parentName)) {
                f.setDepartment(orgMember.parentName);
            }
            updateFriend(f);
        }
    }

    public void setMemberConcern(Context context, IMFriend member) {
        // Any state other than "1", including null, is sent as "0"; the upload runs asynchronously
        // and does not change the local record.
        String state = member.getConcernState();
        if (!"1".equals(state)) {
            state = "0";
        }
        RequestParams params = new RequestBuilder()
                .put("imAccount", member.getLoginId())
                .put("state", state)
                .buildUserStr();
        new AsyncUploader(context).uploadAsync(ApiConfig.setUserConcernUrl(),
                "SET_MEMBER_CONCERN",
                params);
    }

    /**
     * 以已删除员工的账号信息构造的已删除联系人
     */
    public static class IMFriendDelAdapter extends IMFriend {

        /**
         * When the account has no IM account, its uid is used as the login id, so the synthetic
         * entry can still be keyed.
         */
        public IMFriendDelAdapter(UserAccount account) {
            setUid(account.getUid());
            String imAccount = account.getImAccount();
            if (TextUtils.isEmpty(imAccount)) {
                imAccount = account.getUid();
            }
            setName(account.getName());
            setLoginId(imAccount);
            setUserCode(account.getCode());
            setDeleted(true);
        }

    }

}
