/*
 * Deletes a conversation on a background thread when the IM client has a previous login and the
 * chat-list manager exists: it removes the conversation from the local cache, then calls
 * fetchChatInfo with DeleteConversationCallback.
 */
package com.talnodex.im.b;

import com.talnodex.im.model.manager.chatlist.ConversationCache;
import com.hyphenate.chat.EMClient;

class DeleteConversationTask implements Runnable
{
    final ConversationPresenter presenter;
    final String chatId;
    final boolean isGroup;

    DeleteConversationTask(ConversationPresenter presenter, String chatId, boolean isGroup)
    {
        this.presenter = presenter;
        this.chatId = chatId;
        this.isGroup = isGroup;
    }

    @Override
    public void run()
    {
        if (EMClient.getInstance().isLoggedInBefore())
        {
            if (presenter.conversationManager != null)
            {
                // The cache is updated before the request, so the list changes without waiting for
                // the reply.
                ConversationCache.getInstance().removeConversation(presenter.context, chatId, isGroup);

                presenter.conversationManager.fetchChatInfo(chatId, isGroup, new DeleteConversationCallback(this));
            }
        }
    }
}
