package com.talnodex.im.model;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Hands the messages the chat SDK delivers to the app's {@link ReceiveMessageHandler}: chat
 * messages one by one, command messages to its cmd handling.
 */
class ImMessageListener implements EMMessageListener {

    private final ReceiveMessageHandler handler;

    ImMessageListener(ReceiveMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            handler.onMessageReceived(message);
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            handler.handleCmdMessage(message);
        }
    }
}
