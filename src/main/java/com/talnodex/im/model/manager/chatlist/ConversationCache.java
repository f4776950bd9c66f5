/*
 * Keeps, for the logged-in user, one set of conversations the server reported and another set
 * added locally since the last server pull, and answers whether a chat id of a given kind is in
 * either set. saveConversations replaces the remote set with the new server list plus any pending
 * local entries, then empties the local set. It writes only the server list, as JSON, to
 * preferences under a key built from the login id. Otherwise the remote set is filled lazily from
 * that stored JSON on the first lookup. Lookups probe with a ChatInfo that carries only the chat
 * id and a type of 1 for a team, 0 otherwise.
 */
package com.talnodex.im.model.manager.chatlist;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.data.UserInfo;
import com.talnodex.im.net.entity.ChatInfo;
import com.talnodex.im.net.entity.ConversationPullResult;
import com.talnodex.im.utils.CollectionUtils;
import com.talnodex.im.utils.ImPreferenceSaver;

import java.util.HashSet;
import java.util.Iterator;

public class ConversationCache {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile ConversationCache sInstance;
    /**
     * Null until the first save or lookup; a lookup that finds it null loads it from preferences,
     * so it mirrors the stored list until a save replaces it.
     */
    private HashSet<ChatInfo> mRemoteConversationDatas;
    // Conversations added locally that the server has not reported yet
    private HashSet<ChatInfo> mCacheOfflineConversationDatas;

    private ConversationCache() {
    }

    public static ConversationCache getInstance() {
        if (sInstance == null) {
            synchronized (ConversationCache.class) {
                if (sInstance == null) {
                    sInstance = new ConversationCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Pending local entries are merged before the server data is added, so they survive into the
     * remote set even though they are not written to preferences; a null or empty pull stores an
     * empty string, which the loader reads as no conversations.
     */
    public void saveConversations(Context context, ConversationPullResult conversations) {
        if (this.mRemoteConversationDatas == null) {
            this.mRemoteConversationDatas = new HashSet();
        } else {
            this.mRemoteConversationDatas.clear();
        }
        if (this.mCacheOfflineConversationDatas != null && this.mCacheOfflineConversationDatas.size() > 0) {
            this.mRemoteConversationDatas.addAll(this.mCacheOfflineConversationDatas);
            this.mCacheOfflineConversationDatas.clear();
        }
        if (conversations != null && !CollectionUtils.isEmpty(conversations.getData())) {
            String storeValue = new Gson().toJson(conversations);
            ImPreferenceSaver.save(context, getStorageKey(), storeValue);
            Iterator iterator = conversations.getData().iterator();
            while (iterator.hasNext()) {
                ChatInfo info = (ChatInfo) iterator.next();
                this.mRemoteConversationDatas.add(info);
            }
        } else {
            ImPreferenceSaver.save(context, getStorageKey(), "");
        }
    }

    /**
     * Empties both sets but leaves them non-null, so later lookups do not reload from preferences
     * and find nothing until the next save.
     */
    public void clear() {
        if (this.mRemoteConversationDatas != null) {
            this.mRemoteConversationDatas.clear();
        }
        if (this.mCacheOfflineConversationDatas != null) {
            this.mCacheOfflineConversationDatas.clear();
        }
    }

    /**
     * One preferences entry per login id, so a different user reads a different stored list.
     */
    private String getStorageKey() {
        return "local_conversations_" + UserInfo.getUserInfo().getImLoginId();
    }

    public boolean containsConversation(Context context, String number, boolean isTeam) {
        return containsRemoteConversation(context, number, isTeam) || containsOfflineConversation(number, isTeam);
    }

    /**
     * Checks the remote set first and removes from it when the chat is there; the local set is
     * only consulted when the remote set lacks the chat.
     */
    public boolean removeConversation(Context context, String number, boolean isTeam) {
        if (!(containsRemoteConversation(context, number, isTeam) && this.mRemoteConversationDatas != null)) {
            if (!(containsOfflineConversation(number, isTeam) && this.mCacheOfflineConversationDatas != null)) {
                return true;
            }
            return this.mCacheOfflineConversationDatas.remove(buildChatInfo(number, isTeam));
        } else if (this.mRemoteConversationDatas.remove(buildChatInfo(number, isTeam))) {
            return true;
        } else {
            return false;
        }
    }

    public void addOfflineConversation(String number, boolean isTeam) {
        // Empty ids and entries already pending are ignored; the set is created on first use.
        if (!TextUtils.isEmpty(number) && !containsOfflineConversation(number, isTeam)) {
            ChatInfo newInfo = buildChatInfo(number, isTeam);
            if (this.mCacheOfflineConversationDatas == null) {
                this.mCacheOfflineConversationDatas = new HashSet();
            }
            this.mCacheOfflineConversationDatas.add(newInfo);
        }
    }

    private boolean containsOfflineConversation(String number, boolean isTeam) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        ChatInfo bean = new ChatInfo();
        bean.setChatId(number);
        bean.setType(isTeam ? 1 : 0);
        return this.mCacheOfflineConversationDatas != null && this.mCacheOfflineConversationDatas.contains(bean);
    }

    private boolean containsRemoteConversation(Context context, String number, boolean isTeam) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        ChatInfo bean = buildChatInfo(number, isTeam);
        if (this.mRemoteConversationDatas == null) {
            this.mRemoteConversationDatas = loadRemoteConversations(context);
        }
        return this.mRemoteConversationDatas.contains(bean);
    }

    /**
     * A read or JSON error is printed, and the returned set then lacks the stored entries, so
     * lookups see no remote conversations for this user.
     */
    private HashSet<ChatInfo> loadRemoteConversations(Context context) {
        HashSet<ChatInfo> loadDatas = new HashSet();
        try {
            String localData = ImPreferenceSaver.get(context, getStorageKey(), "");
            if (!TextUtils.isEmpty(localData)) {
                ConversationPullResult localResult = new Gson().fromJson(localData, ConversationPullResult.class);
                if (!(localResult == null || CollectionUtils.isEmpty(localResult.getData()))) {
                    Iterator iterator = localResult.getData().iterator();
                    while (iterator.hasNext()) {
                        ChatInfo chatInfo = (ChatInfo) iterator.next();
                        loadDatas.add(chatInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadDatas;
    }

    private ChatInfo buildChatInfo(String number, boolean isTeam) {
        ChatInfo info = new ChatInfo();
        info.setChatId(number);
        info.setType(isTeam ? 1 : 0);
        return info;
    }
}
