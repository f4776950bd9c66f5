/*
 * Long-press handler for a message avatar. It forwards the message and its row holder to
 * ChatAdapter.insertMention and returns that boolean, which Android reads as whether the press was
 * consumed.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.hyphenate.chat.EMMessage;

class AvatarLongClickListener implements View.OnLongClickListener {
        final ChatAdapter owner;
        final EMMessage message;
        final MessageViewHolder holder;

        AvatarLongClickListener(ChatAdapter owner, EMMessage message, MessageViewHolder holder) {
            this.owner = owner;
            this.message = message;
            this.holder = holder;
        }
        @Override
        public boolean onLongClick(View v) {
            return owner.insertMention(message, holder);
        }
    }
