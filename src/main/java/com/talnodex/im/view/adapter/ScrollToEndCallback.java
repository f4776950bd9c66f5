/*
 * Replaces the ChatAdapter's messages with a sorted result, refreshes the adapter, then scrolls
 * the host list to the last message. The host list comes from the adapter's activity: a
 * ChatActivity supplies its message list and a SearchRecordActivity its record list. Any other
 * activity gets the refresh but no scroll, and onError and onCancel change nothing.
 */
package com.talnodex.im.view.adapter;

import android.widget.ListView;

import com.talnodex.im.view.ChatActivity;
import com.talnodex.im.view.SortMessagesCallback;
import com.talnodex.im.view.activity.SearchRecordActivity;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class ScrollToEndCallback implements SortMessagesCallback {
    final ChatAdapter adapter;

    ScrollToEndCallback(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(List<EMMessage> result) {
        this.adapter.messages.clear();
        if (result != null && result.size() > 0) {
            this.adapter.messages.addAll(result);
        }
        this.adapter.notifyDataSetChanged();
        if (this.adapter.activity instanceof ChatActivity) {
            ListView messageList = ((ChatActivity) this.adapter.activity).getMessageList();
            // The size check keeps an empty result from selecting position -1.
            if (this.adapter.messages.size() > 0) {
                messageList.setSelection(this.adapter.messages.size() - 1);
            }
        } else if (this.adapter.activity instanceof SearchRecordActivity) {
            ListView messageList2 = ((SearchRecordActivity) this.adapter.activity).getRecordList();
            if (this.adapter.messages.size() > 0) {
                messageList2.setSelection(this.adapter.messages.size() - 1);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onCancel() {
    }
}
