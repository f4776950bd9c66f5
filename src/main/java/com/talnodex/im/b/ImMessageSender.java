package com.talnodex.im.b;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.model.MessageBuilder;

/**
 * Sends and stores chat messages of one screen through the IM SDK, building them with
 * MessageBuilder.
 */
public class ImMessageSender {

    private final Context context;
    private final MessageBuilder builder = new MessageBuilder();

    public ImMessageSender(Context context) {
        this.context = context;
    }

    /**
     * Stores a local notice line (e.g. "you recalled a message") in the conversation with the
     * given user or group; it is not sent to anyone.
     */
    public void sendTipMessage(String content, String to, boolean isGroup) {
        EMMessage message = builder.createTxtMessage(content, to, isGroup);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * Tells the peer (or the group) that this user took a screenshot of the chat.
     */
    public void sendScreenshotNotice(String to, EMMessage.ChatType chatType) {
        EMClient.getInstance().chatManager().sendMessage(builder.createScreenShotMessage(to, chatType));
    }
}
