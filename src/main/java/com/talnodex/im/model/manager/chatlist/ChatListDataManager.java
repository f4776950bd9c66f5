/*
 * Builds the chat list from the Hyphenate SDK's conversations and sends conversation pull and
 * modify requests for the current user. Both loadConversations and loadSortedConversations keep
 * friend chats only for known enterprise members with messages, clear stale group delete flags,
 * and add visible groups from the application's group id list. The sorted variant also adds
 * draft-only chats, customer chats, and the apply and invite entries, and it puts pinned chats
 * first after uploading their order to TopSortManager. removeStaleConversations deletes SDK
 * conversations that are missing from ConversationCache, and findNextUnreadIndex steps through
 * unread rows by remembering the index it last returned.
 */
package com.talnodex.im.model.manager.chatlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.TopSortManager;
import com.talnodex.im.model.dao.ApplyConversation;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.Draft;
import com.talnodex.im.model.dao.GroupSettings;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.dao.InviteConversation;
import com.talnodex.im.model.message.TopSortConversationInfo;
import com.talnodex.im.net.entity.ChatInfo;
import com.talnodex.im.net.entity.ConversationModifyChatInfoParam;
import com.talnodex.im.net.entity.ConversationModifyChatInfoResult;
import com.talnodex.im.net.entity.ConversationModifyParam;
import com.talnodex.im.net.entity.ConversationModifyResult;
import com.talnodex.im.net.entity.ConversationPullParam;
import com.talnodex.im.net.entity.ConversationPullResult;
import com.talnodex.im.net.request.ConversationModifyChatInfoRequest;
import com.talnodex.im.net.request.ConversationModifyRequest;
import com.talnodex.im.net.request.ConversationPullRequest;
import com.talnodex.im.utils.CollectionUtils;
import com.talnodex.log.Logger;
import com.talnodex.logutil.StackDumper;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatListDataManager {
    private static final String TAG = "ChatListDataManager";

    /**
     * Index returned by the last findNextUnreadIndex call; the next search starts just after it.
     * Because it starts at 0, the first search begins at row 1 and reaches row 0 only when it
     * wraps around.
     */
    private int    lastSelectUnReadGroupIndex = 0;
    private Context mContext;

    public ChatListDataManager (Context context) {
        mContext = context;
    }

    /**
     * 拉取聊天信息
     */
    public synchronized void fetchImLoginInfo (ResponseCallback<ConversationPullResult> pCallBack) {
        ConversationPullRequest request = new ConversationPullRequest();
        ConversationPullParam pullParam = new ConversationPullParam();
        UserInfo info = UserInfo.getUserInfo();
        // The pull request is keyed by the user's IM login id, whereas the modify requests below
        // use the account; all of them send the enterprise code.
        pullParam.setAccount(info.getImLoginId());
        pullParam.setEntCode(info.getEntCode());
        request.send(pullParam, pCallBack);
    }


    /**
     * 修改群聊信息服聊天群
     */
    public void updateChatInfo (String pChatIds, boolean isGroup, ResponseCallback<ConversationModifyChatInfoResult> pCallBack) {

        // Wraps the single chat id in a one-element list, typed 1 for a group and 0 otherwise,
        // because the request takes a list.
        ChatInfo c = new ChatInfo();
        c.setChatId(pChatIds);
        c.setType(isGroup == true ? 1 : 0);
        List<ChatInfo> data_ = new ArrayList<>();
        data_.add(c);
        ConversationModifyChatInfoRequest chatINfoRequest = new ConversationModifyChatInfoRequest();
        ConversationModifyChatInfoParam chatInfoParam = new ConversationModifyChatInfoParam();
        UserInfo info = UserInfo.getUserInfo();
        chatInfoParam.setAccount(info.getAccount());
        chatInfoParam.setEntCode(info.getEntCode());
        chatInfoParam.setCData(data_);
        chatINfoRequest.send(chatInfoParam, pCallBack);
    }


    /**
     * 拉取离线消息
     */
    public void fetchChatInfo (String pChatIds, boolean isGroup, ResponseCallback<ConversationModifyResult> pCallBack) {
        ChatInfo c = new ChatInfo();
        c.setChatId(pChatIds);
        c.setType(isGroup == true ? 1 : 0);
        // Only the chat id string is sent, as a one-element list, with the user's account and
        // enterprise code.
        List<String> data_ = new ArrayList<>();
        data_.add(c.getChatId());
        ConversationModifyRequest chatINfoRequest = new ConversationModifyRequest();
        ConversationModifyParam chatInfoParam = new ConversationModifyParam();
        UserInfo info = UserInfo.getUserInfo();
        chatInfoParam.setAccount(info.getAccount());
        chatInfoParam.setEntCode(info.getEntCode());
        chatInfoParam.setCData(data_);
        chatINfoRequest.send(chatInfoParam, pCallBack);
    }

    /**
     * 移除已经不存在的会话
     */
    public void removeStaleConversations (List<ChatInfo> dbList) {
        // An empty or null dbList takes the clearing path, which deletes every SDK conversation.
        // Otherwise dbList is used only for that emptiness check, and each conversation is tested
        // against ConversationCache.
        EMChatManager chatManager = EMClient.getInstance().chatManager();
        if (CollectionUtils.isEmpty(dbList)) {
            if (chatManager != null) {
                // 清空的情况
                EMClient.getInstance().chatManager().loadAllConversations();
                Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                if (conversations.size() > 0) {
                    for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
                        String conversationId = entry.getKey();
                        EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
                    }
                }
            }

        } else {
            // Works on the filtered result of loadConversations, so chats with oneself, with
            // non-members, with no messages, or with groups not in the visible list are never
            // examined or deleted here.
            List<EMConversation> emConversations = loadConversations();
            if (!CollectionUtils.isEmpty(emConversations)) {
                for (EMConversation emConversation : emConversations) {
                    String userName = emConversation.getUserName();
                    if (!TextUtils.isEmpty(userName)) {
                        // For users who are not system admins, apply and invite entries are
                        // skipped before the cache check.
                        if (isHiddenConversation(emConversation)) {
                            continue;
                        }

                        boolean isGroup = emConversation.isGroup();
                        //如果会话已不存在，删除用户与此用户的会话记录
                        if (!ConversationCache.getInstance().containsConversation(mContext, userName, isGroup)) {
                            StackDumper.dumpStack();
                            EMClient.getInstance().chatManager().deleteConversation(userName, isGroup);
                        }
                    }
                }
            }

        }

    }

    /**
     * 是否是隐藏的会话
     */
    private boolean isHiddenConversation (EMConversation emConversation) {
        // A conversation is hidden only when ApiConfig.isNotSysAdmin is true and it is an
        // ApplyConversation or InviteConversation. Every other case is visible.
        boolean isHidden;
        if (ApiConfig.isNotSysAdmin()) {
            if (emConversation instanceof ApplyConversation || emConversation instanceof InviteConversation) {
                isHidden = true;
            } else {
                isHidden = false;
            }
        } else {
            isHidden = false;
        }
        return isHidden;
    }


    /**
     * 加载所有会话
     */
    public synchronized List<EMConversation> loadConversations () {

        // Errors anywhere below are logged and the list built so far is returned, so a failure
        // yields a partial or empty list rather than an exception.
        List<EMConversation> selectedConversations = new ArrayList<EMConversation>();
        try {
            Map<String, EMConversation> allConversationMap = EMClient.getInstance().chatManager().getAllConversations();

            UserInfo userInfo = UserInfo.getUserInfo();
            String currentUserId = userInfo.getImLoginId();

            // Locks the SDK map while iterating its values, so other code that synchronizes on the
            // same map cannot change it mid-loop.
            synchronized (allConversationMap) {
                Iterator<EMConversation> conversationIterator = allConversationMap.values().iterator();
                while (conversationIterator.hasNext()) {
                    EMConversation conversation = conversationIterator.next();
                    String userId = conversation.getUserName();

                    // 过滤掉与自己的会话
                    if (TextUtils.equals(userId, currentUserId)) {
                        continue;
                    }

                    // Only one-to-one chats are added from the map. For example, a map holding a
                    // chat with oneself, a member friend with three messages, a former member and
                    // a group yields just the member friend here. Group chats only have their
                    // settings adjusted and are added later from the group id list.
                    boolean isFriendConversation = !conversation.isGroup();
                    if (isFriendConversation) {
                        // 过滤掉与失效餐聊天对象和删除的聊天对象的会话记录
                        if (EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, userId) == null) {
                            continue;
                        }
                        // 过滤掉无消息记录的会话
                        if (conversation.getAllMessages().size()==0) {
                            continue;
                        }
                        selectedConversations.add(conversation);
                    } else {

                        //退群后重新加群会有设置数据
                        GroupSettings sts = ImTools.getGroupSettings(userId);
                        // A group whose settings are still marked deleted has that flag cleared.
                        if (sts != null && sts.isDelete()) {
                            sts.switchDelete(mContext, false);
                        }
                    }
                }
            }

            // 添加群会话
            List<String> currentImGroupList = SOSApplication.getInstance().getImGroupIdList();
            // When ApiConfig.isRoleAllowed is false, a group must also exist in the SDK group
            // manager. ImTools.hasVisibleConversation then decides whether it is listed, and a
            // null conversation adds nothing.
            for (String imGroupId : currentImGroupList) {
                EMConversation conversation = null;
                if (!ApiConfig.isRoleAllowed()) {
                    if (EMClient.getInstance().groupManager().getGroup(imGroupId) == null) {
                        continue;
                    }
                }

                // 只添加要显示的群
                if (ImTools.hasVisibleConversation(imGroupId)) {
                    conversation = EMClient.getInstance().chatManager().getConversation(imGroupId, EMConversation.EMConversationType.GroupChat);
                    if (conversation != null) {
                        selectedConversations.add(conversation);
                    }
                }
            }
            Logger.info(TAG, "all conversation size: " + selectedConversations.size());
        } catch (Exception e) {
            Logger.info(TAG, "load conversation exception: " + Log.getStackTraceString(e));
        }

        return selectedConversations;
    }


    /**
     * Builds the final list in three parts: pinned chats sorted by time, then regular chats sorted
     * by ImTools.sortConversations (including the apply entry for non-admins), then the invite
     * entry last. Errors are logged and the list built so far is returned. In either case, when
     * notifications are off, every returned conversation is marked read.
     */
    public synchronized List<EMConversation> loadSortedConversations () {

        List<EMConversation> selectedConversations = new ArrayList<EMConversation>();
        TopSortManager topManager = TopSortManager.getInstance();
        try {
            Map<String, EMConversation> allConversationMap = EMClient.getInstance().chatManager().getAllConversations();
            List<EMConversation> topConversationList = new ArrayList<EMConversation>();

            //区分草稿箱,有草稿无对话的需要显示
            Map<String, Draft> allDraft = SOSApplication.getInstance().getDrafts();
            if (allDraft != null) {
                Iterator<String> it = allDraft.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (!allConversationMap.containsKey(key)) {
                        //草稿聊天
                        if (allDraft.containsKey(key)) {
                            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(key);
                            allConversationMap.put(key, conversation);
                        }
                    }
                }

            }

            UserInfo userInfo = UserInfo.getUserInfo();
            String currentUserId = userInfo.getImLoginId();

            synchronized (allConversationMap) {
                Iterator<EMConversation> conversationIterator = allConversationMap.values().iterator();
                while (conversationIterator.hasNext()) {
                    EMConversation conversation = conversationIterator.next();
                    String userId = conversation.getUserName();

                    // 过滤掉与自己的会话
                    if (TextUtils.equals(userId, currentUserId)) {
                        continue;
                    }

                    boolean isFriendConversation = !conversation.isGroup();
                    if (isFriendConversation) {
                        // 过滤掉与失效餐聊天对象和删除的聊天对象的会话记录
                        if (EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, userId) == null) {
                            continue;
                        }
                        // 过滤掉无消息记录的会话
                        if (conversation.getAllMessages().size() == 0) {
                            if (SOSApplication.getInstance().getDrafts().containsKey(userId)) {
                                selectedConversations.add(conversation);
                            }
                            continue;
                        }


                        conversation.getUserName();
                        //判断是否先需置顶的好友
                        if (ImTools.isFriendTop(userId)) {
                            topConversationList.add(conversation);
                        } else {
                            selectedConversations.add(conversation);
                        }

                    } else {

                        //退群后重新加群会有设置数据
                        GroupSettings sts = ImTools.getGroupSettings(userId);
                        if (sts != null && sts.isDelete()) {
                            sts.switchDelete(mContext, false);
                        }
                    }
                }
            }

            // 添加群会话
            List<String> currentImGroupList = SOSApplication.getInstance().getImGroupIdList();
            for (String imGroupId : currentImGroupList) {
                EMConversation conversation = null;
                // A group missing from the SDK is skipped in this pass. If the application knows
                // it with type 1, it is first fetched from the server, which blocks this call, so
                // a later load can show it.
                if (EMClient.getInstance().groupManager().getGroup(imGroupId) == null) {
                    IMGroup imGroup = SOSApplication.getInstance().getImGroups().get(imGroupId);
                    if (imGroup != null && imGroup.getType() == 1) {
                        try {
                            Logger.info(TAG, "before get group from server: " + imGroupId);
                            EMClient.getInstance().groupManager().getGroupFromServer(imGroupId);
                            Logger.info(TAG, "after get group from server: " + imGroupId);
                        } catch (Exception e) {
                            Logger.info("IM", "get group from server: " + Log.getStackTraceString(e));
                        }
                    }
                    continue;
                }

                // 只添加要显示的群
                if (ImTools.hasVisibleConversation(imGroupId)) {
                    IMGroup imGroup = SOSApplication.getInstance().getImGroups().get(imGroupId);
                    // The third getConversation argument asks the SDK to create the conversation
                    // only for a default or part group known to the application. Otherwise a
                    // missing conversation comes back null and the group is left out.
                    boolean imGroupExist = imGroup != null && (imGroup.isDefaultGroup() || imGroup.isPartGroup());
                    conversation = EMClient.getInstance().chatManager().getConversation(imGroupId, EMConversation.EMConversationType.GroupChat, imGroupExist);
                    if (conversation != null) {
                        conversation.getUserName();
                        //判断是否先需置顶的群
                        if (ImTools.isGroupTop(imGroupId)) {
                            topConversationList.add(conversation);
                        } else {
                            selectedConversations.add(conversation);
                        }
                    }
                }
            }

            // Every customer conversation is listed. Pinning is looked up by customer code rather
            // than user name.
            Map<String, CustomerConversation> allCustomerConversation = SOSApplication.getInstance().getCustomerConversations();
            if (allCustomerConversation != null) {
                Iterator<CustomerConversation> it = allCustomerConversation.values().iterator();
                while (it.hasNext()) {
                    CustomerConversation cur = it.next();
                    cur.getUserName();
                    if (ImTools.isCustomerTop(cur.getCustomerCode())) {
                        topConversationList.add(cur);
                    } else {
                        selectedConversations.add(cur);
                    }

                }
            }

            // The apply entry joins the regular list before sorting, so it is ordered among the
            // regular chats.
            if (ApiConfig.isNotSysAdmin()) {
                selectedConversations.add(new ApplyConversation(StringResources.getString(R.string.shenqingtongzhi)));
            }

            // 将会话按时间排序
            ImTools.sortConversations(selectedConversations);
            // Pinned chats are ordered by time only and then stored as the new top order.
            // persistCurrent runs only when uploadConversations reports a change.
            ImTools.sortConversationsByTime(topConversationList);
            //顶部排序
            if (this.uploadConversations(topConversationList)) {
                topManager.persistCurrent();
            }
            // Inserting at index 0 puts all pinned chats ahead of the regular ones. For example,
            // pinned [P1, P2] and regular [A, B] give [P1, P2, A, B].
            selectedConversations.addAll(0, topConversationList);

            if (ApiConfig.isNotSysAdmin()) {
                // The invite entry is appended after sorting and after the pinned merge, so it
                // stays last.
                selectedConversations.add(new InviteConversation(StringResources.getString(R.string.yaoqingtongshi)));
            }
            Logger.info("IM", "all conversation size: " + selectedConversations.size());
        } catch (Exception e) {
            Logger.info("IM", "load conversation exception: " + Log.getStackTraceString(e));
        }
        //取消通知后，每一次进入列表，都把所以消息设置成已读
        if (!UserInfo.getUserInfo().isNotificationEnable() && selectedConversations != null) {
            for (EMConversation c : selectedConversations) {
                if (c != null) {
                    c.markAllMessagesAsRead();
                    String sessionId = "con" + c.getUserName();
                    AppPreferences.setSessionInt(sessionId, 0);
                }
            }
        }
        return selectedConversations;
    }

    /**
     * 更新置顶会话的排序
     */
    public boolean uploadConversations (List<EMConversation> conversationList) {
        // An empty or null list clears the stored top order and returns false. Otherwise each
        // conversation becomes a TopSortConversationInfo of user name and type, and the result is
        // whatever TopSortManager.updateSortData returns.
        TopSortManager topManager = TopSortManager.getInstance();
        boolean isHaveAdd = false;
        if (CollectionUtils.isEmpty(conversationList)) {
            topManager.updateSortData((ArrayList<TopSortConversationInfo>) null);
            isHaveAdd = false;
        } else {

            ArrayList<TopSortConversationInfo> list = new ArrayList<>();

            for (EMConversation p : conversationList) {
                TopSortConversationInfo top = new TopSortConversationInfo(p.getUserName(), getConversationType(p));
                list.add(top);
            }
            isHaveAdd = topManager.updateSortData(list);
        }
        return isHaveAdd;
    }

    /**
     * Maps a conversation to the type stored with its top order: 1 for a group, 2 for a
     * CustomerConversation, and 0 for anything else. The group check comes first, so it wins if
     * both apply.
     */
    public int getConversationType (EMConversation conversation) {
        int type = 0;
        if (conversation.isGroup()) {
            type = 1;
        } else if (conversation instanceof CustomerConversation) {
            type = 2;
        }
        return type;
    }

    /*
    *查找下一个未读消息在整体列表中的index
    * */
    public int findNextUnreadIndex (List<EMConversation> conversationList) {

        // This variable holds an unread count while scanning and the found index afterwards. A
        // null or empty list returns 0 and leaves lastSelectUnReadGroupIndex unchanged.
        int txl_newTmpCurIndex_unReadMsgCount = 0;
        if (conversationList != null && conversationList.size() > 0) {
            List<EMConversation> allConversations = new ArrayList<EMConversation>(conversationList);
            //从上次被选中处向后查找
            int size_ = allConversations.size();
            txl_newTmpCurIndex_unReadMsgCount = -1;
            // Scans the rows after the last returned index. A row counts as unread when the SDK
            // reports unread messages, or, when the SDK reports none, when its stored session
            // counter (con plus user name) is above 0.
            for (int i = lastSelectUnReadGroupIndex + 1; i < size_; i++) {
                EMConversation temp = allConversations.get(i);
                String sessionId = "con" + temp.getUserName();
                int session_msgCount = AppPreferences.getSessionInt(sessionId, 0);
                int msgCount = temp.getUnreadMsgCount();
                txl_newTmpCurIndex_unReadMsgCount = msgCount > 0 ? msgCount : session_msgCount;

                if (txl_newTmpCurIndex_unReadMsgCount > 0) {
                    txl_newTmpCurIndex_unReadMsgCount = i;
                    break;
                } else {
                    txl_newTmpCurIndex_unReadMsgCount = -1;
                }
            }
            //如果没找到就从头查找到上次选中处
            if (txl_newTmpCurIndex_unReadMsgCount < 0) {
                // Wraps around to rows 0 through the last index inclusive, bounded by size in case
                // the list shrank. Example: with last index 2, five rows, and unread rows at 1 and
                // 4, the first call returns 4. The next call finds nothing after 4, wraps, and
                // returns 1.
                for (int i = 0; i <= lastSelectUnReadGroupIndex && i < size_; i++) {
                    EMConversation temp = allConversations.get(i);
                    int msgCount = temp.getUnreadMsgCount();
                    String sessionId = "con" + temp.getUserName();
                    int session_msgCount = AppPreferences.getSessionInt(sessionId, 0);
                    txl_newTmpCurIndex_unReadMsgCount = msgCount > 0 ? msgCount : session_msgCount;
                    if (txl_newTmpCurIndex_unReadMsgCount > 0) {
                        txl_newTmpCurIndex_unReadMsgCount = i;
                        break;
                    } else {
                        txl_newTmpCurIndex_unReadMsgCount = -1;
                    }
                }
            }
            // With no unread row at all, the result is 0 and the remembered index also resets to
            // 0.
            txl_newTmpCurIndex_unReadMsgCount = txl_newTmpCurIndex_unReadMsgCount >= 0 ? txl_newTmpCurIndex_unReadMsgCount : 0;
            lastSelectUnReadGroupIndex = txl_newTmpCurIndex_unReadMsgCount;
        }
        return txl_newTmpCurIndex_unReadMsgCount;
    }


}
