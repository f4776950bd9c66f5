/*
 * Loads and counts the messages of one chat page. countMessages prepares the SDK conversation and
 * returns its unread count. loadMessages tries a remote history fetch through MessageLoadCallback
 * and falls back to a local count. busy allows one load at a time: loadMessages sets it, and
 * loadLocalCount or the callback clears it. useRemote starts true and turns off after a successful
 * reply with one entry or fewer.
 */
package com.talnodex.im.b;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.im.model.manager.message.SortMessageTask;
import com.talnodex.util.NetworkUtil;
import com.talnodex.im.view.ChatPageCallback;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.log.Logger;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class MessageLoadPresenter {
    private Context context;
    ChatPageCallback view;
    String chatId;
    String content;
    private boolean historyMode;
    boolean isGroup;
    /**
     * Smallest number of messages countMessages tops memory up to when the database holds more.
     */
    private final int pageSize = 20;
    SortMessageTask messageManager;
    boolean loaded;
    boolean busy;
    boolean useRemote;

    public MessageLoadPresenter(ChatPageCallback view, Context context) {
        this.view = view;
        this.context = context;
        initMessageManager();
    }

    private void initMessageManager() {
        messageManager = new SortMessageTask(context);
        this.loaded = true;
        this.busy = false;
        this.useRemote = true;
    }

    private ResponseCallback listener = new MessageLoadCallback(this);

    public int countMessages(String chatId, boolean isGroup) {
        final EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId,
                isGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                true);
        //获取策略
        if (isGroup) {
            final String condition = "receiveWorkingCondition" + chatId;
            final boolean receiveWorkingCondition = PreferenceStore.getInstance(context).getBoolean(condition);
            // When this chat's preference is set, text messages flagged is_group_custom are
            // removed from the conversation before counting.
            if (receiveWorkingCondition) {
                final List<EMMessage> messages = conversation.getAllMessages();
                for (EMMessage message : messages) {
                    if (message.getBody() instanceof EMTextMessageBody
                            && message.getBooleanAttribute("is_group_custom", false)) {
                        conversation.removeMessage(message.getMsgId());
                    }
                }
            }
        }

        // Resets a session counter whose key is "con" plus the conversation user name.
        AppPreferences.setSessionInt("con" + conversation.getUserName(), 0);
        final int unread = conversation.getUnreadMsgCount();
        final List<EMMessage> messages = conversation.getAllMessages();
        int count = messages.size();
        // Example: 5 messages in memory, 30 in total and 12 unread give amount = max(12, 20) = 20,
        // so 15 older messages load before the first one in memory. With none in memory, nothing
        // is loaded.
        if (count < conversation.getAllMsgCount()) {
            int amount = Math.max(unread, pageSize);
            Logger.info("MessagePresenter", "count: " + count + ", unread count: " + conversation.getUnreadMsgCount());
            if (count < amount && count > 0) {
                String msgId = messages.get(0).getMsgId();
                conversation.loadMoreMsgFromDB(msgId, amount - count);
            }
        }
        // The unread count was read before the top-up.
        return unread;
    }

    public void loadMessages(String chatId, boolean group, String textToHighlight, boolean historyMode, long endTime) {
        // Calls made while a load runs, or with an empty chat id, are ignored without any
        // callback.
        if (!busy){
            if (!TextUtils.isEmpty(chatId)) {
                busy = true;
                this.historyMode = historyMode;
                this.chatId = chatId;
                this.isGroup = group;
                this.content = textToHighlight;
                // A remote fetch needs a manager, useRemote on and a network. Otherwise the local
                // count runs on the caller's thread and busy is cleared before returning.
                if (messageManager != null && useRemote && NetworkUtil.isNetworkAvailable(context)) {
                    messageManager.fetchHistory(chatId, group, endTime, listener);
                } else {
                    loadLocalCount(textToHighlight, group, chatId);
                }
            }
        }
    }

    public boolean isReady() {
        return loaded;
    }

    /**
     * In history mode the count goes to onItemSelected; otherwise the view is only cleared.
     */
    final void showUnreadCount(final int count) {
        if (historyMode) {
            view.onItemSelected(count);
        } else {
            view.onClear();
        }
    }

    final void loadLocalCount(String content, boolean group, String chatId) {
        int count = messageManager.countMoreMessages(chatId, group, content);
        // A zero count leaves the view untouched.
        if (count > 0) {
            showUnreadCount(count);
        }
        busy = false;
    }
}
