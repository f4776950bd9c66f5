/*
 * Coordinates the conversation list: local loading, a staged remote sync, and adding or deleting
 * single conversations. loadRemote calls fetchImLoginInfo with LoadConversationCallback, whose
 * reply feeds handleConversations. That method prunes stale local conversations and fetches their
 * history with LoadHistoryCallback. These callbacks share the listener field, report progress 0,
 * 50 and 80, and set the field to null once the load ends. Adding, deleting and seeking run as
 * tasks off the calling thread and read this presenter's package-private fields.
 */
package com.talnodex.im.b;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.base.ThreadPools;
import com.talnodex.im.model.manager.chatlist.ChatListDataManager;
import com.talnodex.im.model.manager.message.SortMessageTask;
import com.talnodex.im.net.entity.ChatInfo;
import com.talnodex.im.net.entity.ConversationPullResult;
import com.talnodex.im.utils.InputStateUtils;
import com.talnodex.im.view.ConversationListCallback;
import com.talnodex.base.http.listener.ResponseCallback;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class ConversationPresenter {
    SortMessageTask messageManager;
    ChatListDataManager conversationManager;
    /**
     * Last list returned by loadConversations; SeekUnreadTask searches it from a pool thread.
     */
    List<EMConversation> conversations = new ArrayList<>();
    /**
     * Set by loadRemote and set to null by whichever step ends the load, so a listener hears one
     * end event and later history replies only refresh the view.
     */
    ConversationListener listener;
    ConversationListCallback view;
    /**
     * The same callback serves every loadRemote call, so overlapping loads share one listener
     * field.
     */
    ResponseCallback<ConversationPullResult> remoteCallback = new LoadConversationCallback(this);
    private ResponseCallback historyCallback = new LoadHistoryCallback(this);
    Context context;

    public ConversationPresenter(Context context) {
        this.context = context;
        initManagers();
    }

    public void setView(ConversationListCallback view) {
        this.view = view;
    }

    private void initManagers() {
        conversationManager = new ChatListDataManager(context);
        messageManager = new SortMessageTask(context);
    }

    public void loadConversations() {
        // Without a view nothing is loaded, and conversations keeps its previous list.
        if (view != null) {
            conversations = conversationManager.loadSortedConversations();
            view.onConversationsLoaded(conversations);
        }
    }

    public void loadRemote(ConversationListener listener) {
        this.listener = listener;
        if (conversationManager != null) {
            // The reply arrives later through remoteCallback; progress 0 is reported once the
            // request has been issued.
            conversationManager.fetchImLoginInfo(remoteCallback);
            if (this.listener != null) {
                this.listener.onProgress(0);
            }
        } else {
            if (this.listener != null) {
                // 1002 is also the code the two load callbacks use for request failures.
                this.listener.onError(1002, "ConversationDataManager is null");
                this.listener = null;
            }
        }
    }

    public void seekToNextUnread() {
        ThreadPools.getCachedPool().execute(new SeekUnreadTask(this));
    }

    public void addConversation(String chatId, boolean isGroup) {
        final ExecutorService threadPool = ThreadPools.getCachedPool();
        final Runnable runnable = new AddConversationTask(this, chatId, isGroup);
        // Runs the task on a new thread if the shared pool is unavailable.
        if (threadPool != null) {
            threadPool.submit(runnable);
        } else {
            new Thread(runnable).start();
        }
    }

    public void onMessage(EMMessage message) {
        if (message != null) {
            // Messages with an empty chat target id are ignored; group-chat messages map to group
            // conversations.
            final String chatId = InputStateUtils.getChatTargetId(message);
            if (!TextUtils.isEmpty(chatId)) {
                addConversation(chatId, message.getChatType() == EMMessage.ChatType.GroupChat);
            }
        }
    }

    public void deleteConversation(String chatId, boolean group) {
        final ExecutorService threadPool = ThreadPools.getCachedPool();
        final Runnable runnable = new DeleteConversationTask(this, chatId, group);
        if (threadPool != null) {
            threadPool.submit(runnable);
        } else {
            new Thread(runnable).start();
        }
    }

    /**
     * Called by LoadConversationCallback with the server's chat list when the reply's result code
     * is "0".
     */
    void handleConversations(List<ChatInfo> dataList) {
        if (dataList == null || dataList.size() == 0) {
            if (listener != null) {
                listener.onEmpty();
                listener = null;
            }
        } else {
            if (listener != null) {
                listener.onProgress(50);
            }
            if (conversationManager != null) {
                // Prunes local conversations against the server list before history is fetched for
                // that list.
                conversationManager.removeStaleConversations(dataList);
            }
            if (messageManager != null) {
                // LoadHistoryCallback then reports progress 80 and ends the load.
                messageManager.fetchHistoryByChats(dataList, historyCallback);
            }
        }
    }
}
