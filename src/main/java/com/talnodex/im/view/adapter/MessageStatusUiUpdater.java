/*
 * Handles a message status change on the UI thread. Video rows lose their content view, failed
 * messages raise a connection toast, and the whole list is rebound.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMMessage;

class MessageStatusUiUpdater implements Runnable {

    final ChatAdapter chat;
    final EMMessage message;
    final MessageViewHolder holder;

    MessageStatusUiUpdater(ChatAdapter chat, EMMessage message, MessageViewHolder holder) {
        this.chat = chat;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (message.getType() == EMMessage.Type.VIDEO) {
            holder.contentView.setVisibility(View.GONE);
        }
        // The toast uses the role flag the same way the upload updaters do.
        if (message.status() == EMMessage.Status.FAIL) {
            ImTools.showConnectFailToast(chat.activity, ApiConfig.isRoleAllowed());
        }
        // Rebinding comes last so every row is redrawn from the current message state.
        chat.notifyDataSetChanged();
    }

}
