/*
 * Receives the server reply to the chat-info update that AddConversationTask starts. The task
 * caches the conversation before sending the request, so cancel and failure both remove that cache
 * entry again, while success only logs.
 */
package com.talnodex.im.b;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.im.net.entity.ConversationModifyChatInfoResult;
import com.talnodex.im.model.manager.chatlist.ConversationCache;
import com.talnodex.log.Logger;

class AddConversationCallback implements ResponseCallback<ConversationModifyChatInfoResult>
{
    final AddConversationTask task;

    AddConversationCallback(AddConversationTask task)
    {
        this.task = task;
    }

    @Override
    public void onCancel()
    {
        Logger.debug("ConversationPresenter", "addConversation cancel: chatId:" + task.chatId + ",isGroup:" + task.isGroup);
        // Cancellation is treated like failure, so the cache keeps the conversation only when the
        // request succeeds.
        ConversationCache.getInstance().removeConversation(task.presenter.context, task.chatId, task.isGroup);
    }

    @Override
    public void onSuccess(int code, ConversationModifyChatInfoResult response)
    {
        Logger.debug("ConversationPresenter", "addConversation success: chatId:" + task.chatId + ",isGroup:" + task.isGroup);
    }

    @Override
    public void onFailure(int code, String msg)
    {
        Logger.debug("ConversationPresenter", "addConversation fail: chatId:" + task.chatId + ",isGroup:" + task.isGroup);
        ConversationCache.getInstance().removeConversation(task.presenter.context, task.chatId, task.isGroup);
    }
}
