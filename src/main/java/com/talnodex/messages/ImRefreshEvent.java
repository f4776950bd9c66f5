package com.talnodex.messages;

import com.hyphenate.chat.EMMessage;

/**
 * EventBus event asking the IM screens to refresh. State 1 carries the peer's "typing" command
 * message, state 2 follows a screenshot tip, state 3 a new group notice; otherwise the lists are
 * reloaded, and with smoothBottom set the chat with chatId scrolls to its newest message.
 */
public class ImRefreshEvent {

    private int state;
    private EMMessage message;
    private String chatId;
    private boolean smoothBottom;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public EMMessage getMessage() {
        return message;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isSmoothBottom() {
        return smoothBottom;
    }

    public void setSmoothBottom(boolean smoothBottom) {
        this.smoothBottom = smoothBottom;
    }
}
