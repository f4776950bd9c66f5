/*
 * Keeps the app-wide list of conversation sort entries in memory and mirrors it to the server and
 * to per-user shared preferences as JSON. refreshSortData shows the stored copy first, then
 * fetches from the server. The server's reply replaces both prefs and memory before the caller is
 * notified again. addConversation and removeConversation change memory only; saveSortData,
 * persistCurrent or a delayed message from scheduleSave write those changes out.
 */
package com.talnodex.im.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.message.TopSortConversationInfo;
import com.talnodex.im.net.entity.GetTopSortConversationParam;
import com.talnodex.im.net.entity.TopSortConversationInfoList;
import com.talnodex.im.net.entity.UpdateTopSortConversationParam;
import com.talnodex.im.net.request.GetTopSortConversationRequest;
import com.talnodex.im.net.request.UpdateTopSortConversationRequest;
import com.talnodex.user.avatar.PreferenceUtils;
import com.talnodex.im.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 置顶排序管理
 */

public class TopSortManager {

    /**
     * Prefix of the preferences file name; the user id is appended for each user.
     */
    public static final String TOP_SORT_CONVERSATION_INFO = "top_sort_conversation_info";
    public static final String TOP_SORT_CONVERSATION_INFO_JSON = "top_sort_conversation_info_json";

    /**
     * The what value of the delayed save message; its obj is this manager.
     */
    public static final int MSG_TOP_SORT_DATA_CHANGED = 16;

    /**
     * Not null after getCacheList or setCacheList. setCacheList keeps the caller's list itself, so
     * later add and remove edits also change that list.
     */
    private List<TopSortConversationInfo> cacheList;

    private static TopSortManager instance;

    public static TopSortManager getInstance() {
        if (instance == null) {
            synchronized (TopSortManager.class) {
                if (instance == null) {
                    instance = new TopSortManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    public void refreshSortData(SortDataCallback callback) {
        // Local data goes first so the caller can show it at once. The callback may therefore fire
        // twice: LOCAL now, and REMOTE after a successful fetch.
        List<TopSortConversationInfo> localData = loadFromPrefs();
        setCacheList(localData);
        if (callback != null) {
            callback.onSortSourceLoaded(SortDataCallback.DATA_SOURCE_LOCAL);
        }
        TopSortListener topSortListener = new TopSortSyncCallback(this, callback);
        fetchFromServer(topSortListener);
    }

    /**
     * Writes memory, then prefs, then the server. A null list empties the cache, clears the prefs
     * and is uploaded as null.
     */
    public void saveSortData(List<TopSortConversationInfo> sortData) {
        setCacheList(sortData);
        saveToPrefs(sortData);
        uploadToServer(sortData);
    }

    /**
     * 根据最新获取的会话列表对置顶数据进行对比修改
     *
     * @param latestConversations
     * @return 是否置顶数据有修改，修改了需要通知刷新承天
     */
    public boolean updateSortData(ArrayList<TopSortConversationInfo> latestConversations) {
        boolean hasChanged = false;

        // With no conversations left, a non-empty cache is cleared and saved; an already empty
        // cache is left as it is and false is returned.
        if (CollectionUtils.isEmpty(latestConversations)) { // 所有会话都被删了，清空
            if (!CollectionUtils.isEmpty(getCacheList())) {
                saveSortData(null);
                hasChanged = true;
            }
        } else {
            // Rebuilds the list in the order of latestConversations. A known entry is reused so
            // its priority stays, an unknown id gets a new entry, and ids no longer present are
            // dropped; entries with an empty chat id are skipped.
            List<TopSortConversationInfo> conversations = new ArrayList<TopSortConversationInfo>();
            int newConversationCount = 0;
            for (TopSortConversationInfo c : latestConversations) {
                String chatId = c.getChatId();
                if (TextUtils.isEmpty(chatId)) {
                    continue;
                }
                TopSortConversationInfo t = findConversation(chatId);

                if (t == null) { // 新会话
                    conversations.add(new TopSortConversationInfo(chatId, c.getChatType()));
                    newConversationCount++;
                } else { // 保留老会话
                    conversations.add(t);
                }
            }
            // Only new ids or a change in length count. With cache [A,B,C] and latest [B,A] there
            // is no new id and the lengths are 3 against 2, so [B,A] is saved and true returned.
            // Latest [B,A] against cache [A,B] saves nothing and returns false.
            if (newConversationCount != 0 || cacheList.size() != conversations.size()) {
                saveSortData(conversations);
                hasChanged = true;
            }
        }
        return hasChanged;
    }

    /**
     * Returns one bucket per entry of TopSortConversationInfo.priorities, each keeping cache
     * order. Every entry's priority must be an index from 0 to priorities.length - 1, or get
     * throws IndexOutOfBoundsException.
     */
    public List<ArrayList<TopSortConversationInfo>> getGroupedByPriority() {
        List<ArrayList<TopSortConversationInfo>> targetList = new ArrayList<ArrayList<TopSortConversationInfo>>();
        List<TopSortConversationInfo> sortCacheList = getCacheList();
        // 先填充空列表
        for (int i = 0; i < TopSortConversationInfo.priorities.length; i++) {
            targetList.add(new ArrayList<TopSortConversationInfo>());
        }
        if (!CollectionUtils.isEmpty(sortCacheList)) {
            for (TopSortConversationInfo chatInfo : sortCacheList) {
                targetList.get(chatInfo.getPriority()).add(chatInfo);
            }
        }
        return targetList;
    }

    /**
     * Linear search of the cache that returns the first entry with that chat id, or null for an
     * empty id or no match.
     */
    public TopSortConversationInfo findConversation(String chatId) {
        if (!TextUtils.isEmpty(chatId)) {
            for (TopSortConversationInfo c : getCacheList()) {
                if (chatId.equals(c.getChatId())) {
                    return c;
                }
            }
        }

        return null;
    }

    /**
     * 增加一个会话（已存在则忽略）
     */
    public void addConversation(int chatType, String chatId) {
        // The new entry is appended to the end of the cache in memory only;
        // TopSortConversationInfo's equals decides whether it already exists.
        if (TopSortConversationInfo.isValidChatType(chatType)
                && !TextUtils.isEmpty(chatId)) {
            TopSortConversationInfo t = new TopSortConversationInfo(chatId, chatType);
            List<TopSortConversationInfo> cacheList = getCacheList();
            if (!cacheList.contains(t)) {
                cacheList.add(t);
            }
        }
    }

    public void removeConversation(String chatId) {
        // Removes only the first entry with that chat id, and only from memory.
        if (!TextUtils.isEmpty(chatId)) {
            List<TopSortConversationInfo> sortCacheList = getCacheList();
            if (!CollectionUtils.isEmpty(sortCacheList)) {
                TopSortConversationInfo remove = null;
                for (TopSortConversationInfo c : sortCacheList) {
                    if (chatId.equals(c.getChatId())) {
                        remove = c;
                        break;
                    }
                }
                if (null != remove) {
                    sortCacheList.remove(remove);
                }
            }
        }
    }

    /**
     * 立即持久化当前数据
     */
    public void persistCurrent() {
        List<TopSortConversationInfo> cacheList = getCacheList();
        saveToPrefs(cacheList );
        uploadToServer(cacheList);
    }

    /**
     * 有需要等待一段时间之后集中执行的保存数据操作可在这里通过handle统一调度
     */
    public void scheduleSave(Handler handler) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_TOP_SORT_DATA_CHANGED;
        msg.obj = this;
        // Any pending save is removed before the new one is queued, so a burst of changes yields
        // one save 2 seconds after the last change. Removing after sending would drop the new
        // message too.
        handler.removeMessages(MSG_TOP_SORT_DATA_CHANGED);
        handler.sendMessageDelayed(msg, 2 * 1000);
    }

    private List<TopSortConversationInfo> getCacheList() {
        if (cacheList == null) {
            cacheList = new ArrayList<TopSortConversationInfo>();
        }
        return cacheList;
    }

    final void setCacheList(List<TopSortConversationInfo> cacheList) {
        if (cacheList == null) {
            this.cacheList = new ArrayList<TopSortConversationInfo>();
        } else {
            this.cacheList = cacheList;
        }
    }

    @NonNull
    public List<TopSortConversationInfo> loadFromPrefs() {
        // Always returns a new list; a missing or unparseable stored value gives an empty list.
        List<TopSortConversationInfo> localData = new ArrayList<TopSortConversationInfo>();
        String json = PreferenceUtils.getString(getPreferences(), TOP_SORT_CONVERSATION_INFO_JSON);
        TopSortConversationInfoList config = null;
        try {
            config = new Gson().fromJson(json, TopSortConversationInfoList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (config != null) {
            List<TopSortConversationInfo> info = config.getInfo();
            if (info != null) {
                localData.addAll(info);
            }
        }

        return localData;
    }

    public void saveToPrefs(List<TopSortConversationInfo> list) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // An empty or null list clears the whole per-user preferences through
            // PreferenceUtils.clearPreferences instead of storing an empty JSON list.
            if (CollectionUtils.isEmpty(list)) {
                PreferenceUtils.clearPreferences(preferences);
            } else {
                TopSortConversationInfoList data = new TopSortConversationInfoList();
                data.setInfo(list);
                PreferenceUtils.putString(preferences, TOP_SORT_CONVERSATION_INFO_JSON, new Gson().toJson(data));
            }
        }
    }

    private SharedPreferences getPreferences() {
        UserInfo userInfo = UserInfo.getUserInfo();
        String uId = userInfo.getUid();
        // Each user gets a separate file name: uid 42 gives top_sort_conversation_info_42.
        return PreferenceUtils.getPreferences(SOSApplication.getAppContext(), TOP_SORT_CONVERSATION_INFO + "_" + uId);
    }

    public void fetchFromServer(final TopSortListener listener) {
        GetTopSortConversationParam param = new GetTopSortConversationParam();
        GetTopSortConversationRequest request = new GetTopSortConversationRequest();
        // Asynchronous: the result arrives in TopSortFetchListener, which saves it and then calls
        // listener.
        request.send(param, new TopSortFetchListener(this, listener));
    }

    public void uploadToServer(List<TopSortConversationInfo> sortDataList) {
        UpdateTopSortConversationParam param = new UpdateTopSortConversationParam();
        param.setInfo(sortDataList);
        UpdateTopSortConversationRequest request = new UpdateTopSortConversationRequest();
        // Asynchronous: TopSortUploadListener ignores every outcome, so a failed upload is neither
        // retried nor reflected locally.
        request.send(param, new TopSortUploadListener(this));
    }
}
