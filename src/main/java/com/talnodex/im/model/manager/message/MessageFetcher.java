/*
 * Wraps one EMMessageAdapter; setAdapter returns the fetcher for chaining and must precede
 * getMessages, which delegates to toEMMessages.
 */
package com.talnodex.im.model.manager.message;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class MessageFetcher {
    private EMMessageAdapter mAdapter;

    public MessageFetcher setAdapter(EMMessageAdapter adapter) {
        this.mAdapter = adapter;
        return this;
    }

    public List<EMMessage> getMessages() {
        return this.mAdapter.toEMMessages();
    }
}
