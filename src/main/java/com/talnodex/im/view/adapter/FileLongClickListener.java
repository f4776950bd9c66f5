/*
 * Shows the adapter's popup menu for a long-pressed file message, with the menu variant chosen by
 * whether the message was received or sent.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.hyphenate.chat.EMMessage;

class FileLongClickListener implements View.OnLongClickListener {

    final ChatAdapter chat;
    final EMMessage message;
    final int position;

    FileLongClickListener(ChatAdapter chat, EMMessage message, int position) {
        this.chat = chat;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // No menu appears when the adapter has none or the activity is already finishing.
        if (chat.popupMenu != null && !chat.activity.isFinishing()) {
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                chat.popupMenu.showAt(v, position, 4);
            } else {
                chat.popupMenu.showAt(v, position, 5);
            }
        }

        // Returning true consumes the long press even when no menu was shown, so no click follows
        // it.
        return true;
    }
}
