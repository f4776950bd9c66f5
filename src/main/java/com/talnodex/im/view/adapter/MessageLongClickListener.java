/*
 * Shows the adapter's popup menu for a long-pressed text message. The variant argument differs
 * from the media rows' and is chosen by direction.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.hyphenate.chat.EMMessage;

class MessageLongClickListener implements View.OnLongClickListener {

    final ChatAdapter chat;
    final EMMessage message;
    final int position;

    MessageLongClickListener(ChatAdapter chat, EMMessage message, int position) {
        this.chat = chat;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The popup is skipped when the adapter has none or the activity is finishing.
        if (chat.popupMenu != null && !chat.activity.isFinishing()) {
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                chat.popupMenu.showAt(v, position, 7);
            } else {
                chat.popupMenu.showAt(v, position, 6);
            }
        }
        // Returning true consumes the long press whether or not a menu opened.
        return true;
    }
}
