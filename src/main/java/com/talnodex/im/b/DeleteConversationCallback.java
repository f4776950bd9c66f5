/*
 * Logs the outcome of the server request sent by DeleteConversationTask. Nothing is rolled back
 * here, because the task has already removed the conversation from ConversationCache before
 * sending the request.
 */
package com.talnodex.im.b;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.im.net.entity.ConversationModifyResult;
import com.talnodex.log.Logger;

class DeleteConversationCallback implements ResponseCallback<ConversationModifyResult>
{
    final DeleteConversationTask task;

    DeleteConversationCallback(DeleteConversationTask task)
    {
        this.task = task;
    }

    /**
     * Cancel and failure only log, so the local removal stands whatever the server replies.
     */
    @Override
    public void onCancel()
    {
        Logger.debug("ConversationPresenter", "deleteConversation cancel: chatId:" + task.chatId + ",isGroup:" + task.isGroup);
    }

    @Override
    public void onSuccess(int code, ConversationModifyResult response)
    {
        Logger.debug("ConversationPresenter", "deleteConversation success: chatId:" + task.chatId + ",isGroup:" + task.isGroup);
    }

    @Override
    public void onFailure(int code, String msg)
    {
        Logger.debug("ConversationPresenter", "deleteConversation fail: chatId:" + task.chatId + ",isGroup:" + task.isGroup);
    }
}
