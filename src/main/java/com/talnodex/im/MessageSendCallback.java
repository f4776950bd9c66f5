/*
 * Continues a sequential group send after each message finishes. However the send ends, it passes
 * the remaining recipients and the original id, type and text back to GroupMessageSender so the
 * next message goes out. Only a success records the message through the GroupMsgState dao; a
 * failed recipient is not retried.
 */
package com.talnodex.im;

import android.content.Context;

import com.talnodex.im.model.dao.GroupMsgState;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

import java.util.List;

final class MessageSendCallback implements EMCallBack {
    final Context context;
    final EMMessage message;
    /**
     * Raw list shared with GroupMessageSender; it no longer holds this message's recipient and
     * shrinks by one with each resend.
     */
    final List remainingRecipients;
    final String messageId;
    final String messageType;
    final String messageContent;

    MessageSendCallback(Context context, EMMessage message, List remainingRecipients, String messageId, String messageType, String messageContent) {
        this.context = context;
        this.message = message;
        this.remainingRecipients = remainingRecipients;
        this.messageId = messageId;
        this.messageType = messageType;
        this.messageContent = messageContent;
    }

    @Override
    public void onSuccess() {
        GroupMsgState.GroupMsgStateDao groupMsgStateDao = new GroupMsgState.GroupMsgStateDao(context);
        groupMsgStateDao.saveReadState(message);
        if (!remainingRecipients.isEmpty()) {
            GroupMessageSender.sendToRecipients(context, messageId, messageType, messageContent, remainingRecipients);
        }
    }

    @Override
    public void onError(int i, String s) {
        // A failure is not saved, but the chain still moves to the next recipient, so one error
        // does not stop the rest.
        if (!remainingRecipients.isEmpty()) {
            GroupMessageSender.sendToRecipients(context, messageId, messageType, messageContent, remainingRecipients);
        }
    }

    @Override
    public void onProgress(int i, String s) {

    }
}
