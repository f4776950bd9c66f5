/*
 * Opens the video player screen for a tapped video message, passing the local path, secret and
 * remote path from its body. Before starting, it marks a received, unacknowledged message as read.
 */
package com.talnodex.im.view.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.activity.ShowVideoActivity;
import com.talnodex.log.Logger;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

class VideoClickListener implements View.OnClickListener {

    final ChatAdapter chat;
    final EMMessage message;

    VideoClickListener(ChatAdapter chat, EMMessage message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The body must be an EMVideoMessageBody; any other body type makes this cast throw.
        EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
        Intent intent = new Intent(chat.activity, ShowVideoActivity.class);
        intent.putExtra("localpath", videoBody.getLocalUrl());
        intent.putExtra("secret", videoBody.getSecret());
        intent.putExtra("remotepath", videoBody.getRemoteUrl());
        // Only received messages not yet acked go through the receipt step.
        if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()) {
            try {
                if (message.getChatType() != EMMessage.ChatType.GroupChat) { // 群聊时不发送已读回执
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                }
                // The local acked flag is set for group chats too. An exception from
                // ackMessageRead skips this line and is only logged.
                message.setAcked(true);
            } catch (Exception e) {
                Logger.error("IM", "ack message: "+ Log.getStackTraceString(e));
            }
        }
        // The player starts after the receipt step, whether or not that step failed.
        chat.activity.startActivity(intent);
    }
}
