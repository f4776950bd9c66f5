/*
 * Fetches chat history from the server and writes the returned messages into the local Hyphenate
 * store. The request methods build session parameters from the current login id and pass the
 * response to the caller's callback. Saving runs saveSessionMessages, then saveMessagesFromJson,
 * then saveMessages. That parses each JSON record, skips ids already stored, and converts the
 * record through MessageFetcher and EMMessageAdapter. It then drops any earlier copy named by the
 * origin id and saves the message with its original send time and success status.
 * countMoreMessages reads older messages from the local store for paging.
 */
package com.talnodex.im.model.manager.message;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.data.UserInfo;
import com.talnodex.im.net.entity.ChatInfo;
import com.talnodex.im.net.entity.GetMessagesBySessionsParam;
import com.talnodex.im.net.entity.GetMultChatMessagesResult;
import com.talnodex.im.net.entity.GetSingleChatMessagesParam;
import com.talnodex.im.net.entity.GetSingleChatMessagesResult;
import com.talnodex.im.net.entity.HXMessageBody;
import com.talnodex.im.net.entity.ReturnMessageData;
import com.talnodex.im.net.entity.SessionInfo;
import com.talnodex.im.net.request.GetMessagesBySessionsRequest;
import com.talnodex.im.net.request.GetSingleChatMessagesRequest;
import com.talnodex.im.utils.CollectionUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMMessage.Status;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class SortMessageTask {
    public static final int PAGE_SIZE = 20;
    private static final String TAG = "SortMessageTask";
    /**
     * Reused for every record; saveMessages sets a new adapter on it before each conversion.
     */
    private MessageFetcher mChatMessageFactory;
    private Context mContext;

    public SortMessageTask(Context context) {
        this.mContext = context;
        initFactory();
    }

    private void initFactory() {
        this.mChatMessageFactory = new MessageFetcher();
    }

    /**
     * Builds one session per chat, with the current user as sender and type 1 meaning group, and
     * asks for one message per session going backward from the current time. A null or empty list
     * sends nothing, and the callback is not called.
     */
    public void fetchHistoryByChats(List<ChatInfo> chats, ResponseCallback<GetMultChatMessagesResult> callback) {
        if (chats != null && chats.size() != 0) {
            GetMessagesBySessionsRequest request = new GetMessagesBySessionsRequest();
            GetMessagesBySessionsParam param = new GetMessagesBySessionsParam();
            List<SessionInfo> sessionInfos = new ArrayList();
            for (ChatInfo item : chats) {
                SessionInfo chatItem = new SessionInfo();
                chatItem.setGroup(item.getType() == 1);
                chatItem.setSender(UserInfo.getUserInfo().getImLoginId());
                chatItem.setReceiver(item.getChatId());
                sessionInfos.add(chatItem);
            }
            param.setTimestamp(System.currentTimeMillis());
            param.setLimit(1);
            param.setSessionInfos(sessionInfos);
            param.setDirection("backward");
            request.send(param, callback);
        }
    }

    /**
     * For a single chat the peer is sent as sender and the current user as receiver; for a group
     * the sender is null and the group id is the receiver. startTime is the point to page backward
     * from, and 21 records are requested.
     */
    public void fetchHistory(String number, boolean isTeam, long startTime, ResponseCallback<GetSingleChatMessagesResult> callback) {
        String sender = UserInfo.getUserInfo().getImLoginId();
        GetSingleChatMessagesRequest request = new GetSingleChatMessagesRequest();
        GetSingleChatMessagesParam param = new GetSingleChatMessagesParam();
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setGroup(isTeam);
        if (isTeam) {
            sessionInfo.setSender(null);
            sessionInfo.setReceiver(number);
        } else {
            sessionInfo.setReceiver(sender);
            sessionInfo.setSender(number);
        }
        param.setSessionInfo(sessionInfo);
        param.setTimestamp(startTime);
        param.setLimit(21);
        param.setDirection("backward");
        request.send(param, callback);
    }

    /**
     * Counts how many of up to 20 messages older than lastMessageId the local conversation holds,
     * e.g. 35 older messages give 20 and 7 give 7. It returns 0 for an empty id or when no
     * conversation exists; both chat kinds use the same page size.
     */
    public int countMoreMessages(String number, boolean isTeam, String lastMessageId) {
        if (TextUtils.isEmpty(lastMessageId)) {
            return 0;
        }
        EMConversation conversation;
        List<EMMessage> messages;
        if (!isTeam) {
            conversation = EMClient.getInstance().chatManager().getConversation(number, EMConversationType.Chat);
        } else {
            conversation = EMClient.getInstance().chatManager().getConversation(number, EMConversationType.GroupChat);
        }
        if (conversation == null) {
            return 0;
        }
        if (isTeam) {
            messages = conversation.loadMoreMsgFromDB(lastMessageId, 20);
        } else {
            messages = conversation.loadMoreMsgFromDB(lastMessageId, 20);
        }
        if (messages != null) {
            return messages.size();
        }
        return 0;
    }

    /**
     * Synchronized on this task so two batches do not interleave their checks and saves; returns
     * true for any non-empty batch, even when nothing new was stored.
     */
    public synchronized boolean saveSessionMessages(List<ReturnMessageData> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return false;
        }
        for (ReturnMessageData message : messages) {
            saveMessagesFromJson(message.getMessages());
        }
        return true;
    }

    /**
     * Blank or unparsable entries become null bodies and add 0; the total counts EMMessages saved,
     * which can exceed the number of records because one record may hold several bodies.
     */
    public int saveMessagesFromJson(List<String> json) {
        int count = 0;
        if (CollectionUtils.isEmpty(json)) {
            return 0;
        }
        for (String item : json) {
            HXMessageBody body = null;
            if (!TextUtils.isEmpty(item)) {
                try {
                    body = new Gson().fromJson(item, HXMessageBody.class);
                } catch (Exception e) {
                }
            }
            count += saveMessages(body);
        }
        return count;
    }

    private int saveMessages(HXMessageBody body) {
        int count = 0;
        if (body == null) {
            return 0;
        }
        // A record whose id already exists in its local conversation is skipped whole, so repeated
        // fetches do not store it twice; a record without an id is always converted.
        if (hasMessages(body)) {
            return 0;
        }
        List<EMMessage> messages = this.mChatMessageFactory.setAdapter(new EMMessageAdapter(body)).getMessages();
        if (CollectionUtils.isEmpty(messages)) {
            return 0;
        }
        for (EMMessage message : messages) {
            // The earlier copy is removed before the new one is stored, so the old one is gone by
            // the time the new message is saved.
            removeDuplicate(message);
            storeMessage(message);
            count++;
        }
        return count;
    }

    private void storeMessage(EMMessage message) {
        try {
            // An "em_message_origin_time" attribute replaces the server timestamp, e.g. "1234"
            // sets the message time to 1234 ms; a missing attribute throws HyphenateException,
            // which is ignored, so the server time stays.
            String timeStr = message.getStringAttribute("em_message_origin_time");
            if (!TextUtils.isEmpty(timeStr)) {
                message.setMsgTime(Long.valueOf(timeStr).longValue());
            }
        } catch (HyphenateException e) {
        }
        message.setStatus(Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    // Removes the earlier copy of a message whose origin id differs from its own id
    private void removeDuplicate(EMMessage message) {
        try {
            // A missing attribute throws HyphenateException, caught below, so the message is saved
            // without removing anything.
            String duplicateId = message.getStringAttribute("em_message_origin_id");
            if (!TextUtils.isEmpty(duplicateId) && !TextUtils.equals(duplicateId, message.getMsgId())) {
                EMConversation conversation;
                String to = message.getTo();
                // Single-chat conversations are keyed by the peer: a message from "alice" to the
                // current user goes to "alice", and one sent by the user goes to its receiver;
                // groups are keyed by the receiver.
                if (ChatType.Chat == message.getChatType()) {
                    String conversationId;
                    if (UserInfo.getUserInfo().getImLoginId().equals(to)) {
                        conversationId = message.getFrom();
                    } else {
                        conversationId = to;
                    }
                    conversation = EMClient.getInstance().chatManager().getConversation(conversationId, EMConversationType.Chat);
                } else {
                    conversation = EMClient.getInstance().chatManager().getConversation(to, EMConversationType.GroupChat);
                }
                if (conversation != null) {
                    conversation.removeMessage(duplicateId);
                }
            }
        } catch (HyphenateException e) {
        }
    }

    /**
     * Finds the conversation the same way removeDuplicate does, but from the raw chat type string,
     * where anything other than "chat" is treated as a group.
     */
    private boolean hasMessages(HXMessageBody message) {
        String msgId = message.getMsgId();
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }
        String to = message.getTo();
        String type = message.getChatType();
        EMConversation conversation;
        String conversationId;
        if (TextUtils.equals("chat", type)) {
            if (UserInfo.getUserInfo().getImLoginId().equals(to)) {
                conversationId = message.getFrom();
            } else {
                conversationId = to;
            }
            conversation = EMClient.getInstance().chatManager().getConversation(conversationId, EMConversationType.Chat);
        } else {
            conversation = EMClient.getInstance().chatManager().getConversation(to, EMConversationType.GroupChat);
        }
        if (conversation == null) {
            return false;
        }
        List<String> msgIds = new ArrayList();
        msgIds.add(msgId);
        // loadMessages returns the stored messages among the given ids, so a non-empty result
        // means this id is already saved.
        if (CollectionUtils.isEmpty(conversation.loadMessages(msgIds))) {
            return false;
        }
        return true;
    }
}
