/*
 * Receives the sorted messages and replaces the ChatAdapter's message list with them, then
 * refreshes the list view. A null or empty result leaves the list empty, while onError and
 * onCancel change nothing.
 */
package com.talnodex.im.view.adapter;

import com.hyphenate.chat.EMMessage;
import com.talnodex.im.view.SortMessagesCallback;

import java.util.List;

/**
 * 加载消息回调
 */
class MessageLoadCallback implements SortMessagesCallback {
    final ChatAdapter adapter;

    MessageLoadCallback(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(List<EMMessage> result) {
        // Clearing first means the adapter shows only the latest result rather than adding to the
        // old one.
        this.adapter.messages.clear();
        if (result != null && result.size() > 0) {
            this.adapter.messages.addAll(result);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onCancel() {
    }
}
