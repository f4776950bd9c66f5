/*
 * Opens the full-size image screen for a tapped image message. The adapter's chat id and the
 * message's id go along as intent extras.
 */
package com.talnodex.im.view.adapter;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.activity.ChatShowBigImage;
import com.hyphenate.chat.EMMessage;

class ImageClickListener implements View.OnClickListener {
    final ChatAdapter chat;
    final EMMessage message;

    ImageClickListener(ChatAdapter chat, EMMessage message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // After the click is reported to VdsAgent, a null message ends the handler without
        // starting anything.
        if (message != null) {
            {
                Intent intent = new Intent(chat.activity, ChatShowBigImage.class);
                intent.putExtra("user_id", chat.chatId);
                intent.putExtra("message_id", message.getMsgId());
                chat.activity.startActivity(intent);
            }
        }
    }
}
