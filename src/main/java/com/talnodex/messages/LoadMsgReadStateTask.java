package com.talnodex.messages;

import com.hyphenate.chat.EMMessage;

/**
 * EventBus event asking the chat to load the unread count of a sent group message from the local
 * read-state table.
 */
public class LoadMsgReadStateTask {

    private final EMMessage message;

    public LoadMsgReadStateTask(EMMessage message) {
        this.message = message;
    }

    public EMMessage getMessage() {
        return message;
    }
}
