package com.talnodex.im.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.talnodex.im.view.activity.GroupAtSelectActivity;

/**
 * Watches the chat input: shows the send button while there is text (the "+" button otherwise),
 * opens the member picker when "@" is typed in a group chat (request code 26, whose result
 * replaces that "@"), and tells the peer of a single chat that the user is typing, at most once
 * every few seconds.
 */
class InputTextWatcher implements TextWatcher {
    private static final long INPUT_STATE_INTERVAL_MS = 5000;

    private final ChatActivity activity;
    private long lastInputStateTime;

    InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a single typed "@" opens the picker; pasted text containing "@" does not.
        if (count == 1 && !activity.isSingleChat() && "@".equals(s.subSequence(start, start + count).toString())) {
            Intent intent = new Intent(activity, GroupAtSelectActivity.class);
            intent.putExtra("group_id", activity.chatId);
            activity.startActivityForResult(intent, 26);
        }
        if (count > 0 && activity.isSingleChat() && activity.messageSender != null) {
            long now = System.currentTimeMillis();
            if (now - lastInputStateTime > INPUT_STATE_INTERVAL_MS) {
                lastInputStateTime = now;
                activity.messageSender.sendInputState(activity.chatId);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            activity.moreInputButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        } else {
            activity.moreInputButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        }
    }
}
