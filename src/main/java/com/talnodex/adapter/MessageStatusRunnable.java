/*
 * Refreshes one message row on the UI thread once a send has settled: video rows lose their
 * progress text, a failed status shows the connect-failure toast, and the whole adapter is
 * redrawn.
 */
package com.talnodex.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMMessage;

class MessageStatusRunnable implements Runnable {
    final MessageViewHolder holder;
    final EMMessage message;
    final ChatMessageAdapter adapter;
    MessageStatusRunnable(ChatMessageAdapter adapter, EMMessage message, MessageViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }
    @Override
    public void run() {
        // Video rows hide their progress text here.
        if (message.getType() == EMMessage.Type.VIDEO) {
            holder.progressText.setVisibility(View.GONE);
        }
        // Only FAIL status triggers the toast, and the toast variant depends on
        // ApiConfig.isRoleAllowed().
        if (message.status() != EMMessage.Status.SUCCESS && message.status() == EMMessage.Status.FAIL) {
            ImTools.showConnectFailToast(adapter.activity, ApiConfig.isRoleAllowed());
        }
        adapter.notifyDataSetChanged();
    }
}
