/*
 * Replaces the ChatAdapter's messages with a sorted result, then reattaches the adapter to the
 * host list and jumps to the position fixed at construction. The host list comes from the
 * adapter's activity, as ChatActivity's message list or SearchRecordActivity's record list. With
 * any other activity only the data and refresh change, and onError and onCancel do nothing.
 */
package com.talnodex.im.view.adapter;

import android.widget.ListView;

import com.talnodex.im.view.ChatActivity;
import com.talnodex.im.view.SortMessagesCallback;
import com.talnodex.im.view.activity.SearchRecordActivity;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class SetAdapterCallback implements SortMessagesCallback {
    final ChatAdapter adapter;

    /** Target position. **/
    final int position;

    SetAdapterCallback(ChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onComplete(List<EMMessage> result) {
        this.adapter.messages.clear();
        if (result != null && result.size() > 0) {
            this.adapter.messages.addAll(result);
        }
        this.adapter.notifyDataSetChanged();
        ListView messageList = null;
        if (this.adapter.activity instanceof ChatActivity) {
            messageList = ((ChatActivity) this.adapter.activity).getMessageList();
        } else if (this.adapter.activity instanceof SearchRecordActivity) {
            messageList = ((SearchRecordActivity) this.adapter.activity).getRecordList();
        }
        if (messageList != null) {
            // The adapter is set first and the selection afterwards, so the jump applies to the
            // list built from the new data.
            messageList.setAdapter(this.adapter);
            messageList.setSelection(this.position);
        }
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onCancel() {
    }
}
