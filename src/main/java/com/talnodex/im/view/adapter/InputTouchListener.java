/*
 * Copies a row's text into the adapter's shared selectedText on every touch. When that text is not
 * empty, the adapter's gesture detector handles the touch.
 */
package com.talnodex.im.view.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {

    final ChatAdapter chat;
    final MessageViewHolder holder;

    InputTouchListener(ChatAdapter chat, MessageViewHolder holder) {
        this.chat = chat;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // selectedText is overwritten even when empty, so it always holds the last touched row's
        // text.
        chat.selectedText = holder.contentView.getText().toString();
        if (TextUtils.isEmpty(chat.selectedText)) {
            // Returning false leaves the event unconsumed, so other handlers still see it.
            return false;
        }
        return chat.gestureDetector.onTouchEvent(event);
    }
}
