/*
 * Registers a conversation on a background thread when the conversation is not cached yet and the
 * IM client has a previous login: it caches the conversation as offline and asks the server to
 * update its chat info, and AddConversationCallback removes the cache entry again on cancel or
 * failure.
 */
package com.talnodex.im.b;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.manager.chatlist.ConversationCache;
import com.hyphenate.chat.EMClient;

class AddConversationTask implements Runnable
{
    final ConversationPresenter presenter;
    final String chatId;
    final boolean isGroup;

    AddConversationTask(ConversationPresenter presenter, String chatId, boolean isGroup)
    {
        this.presenter = presenter;
        this.chatId = chatId;
        this.isGroup = isGroup;
    }

    @Override
    public void run()
    {
        // Skipping chats that are already cached stops repeated messages from one chat from each
        // sending a request.
        if (!ConversationCache.getInstance().containsConversation(SOSApplication.getAppContext(), chatId, isGroup)
                && EMClient.getInstance().isLoggedInBefore())
        {
            if (presenter.conversationManager != null)
            {
                ConversationCache.getInstance().addOfflineConversation(chatId, isGroup);
                presenter.conversationManager.updateChatInfo(chatId, isGroup, new AddConversationCallback(this));
            }
        }
    }
}
