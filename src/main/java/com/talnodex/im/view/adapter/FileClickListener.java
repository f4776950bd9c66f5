/*
 * Responds to a tap on a file message. A file already at the local path is opened directly;
 * otherwise a download screen gets the message body. In both cases a received message that is not
 * yet acknowledged is then marked read.
 */
package com.talnodex.im.view.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.activity.ShowNormalFileActivity;
import com.talnodex.log.Logger;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.util.FileUtils;

import java.io.File;

class FileClickListener implements View.OnClickListener {

    final ChatAdapter chat;
    final String path;
    final EMNormalFileMessageBody body;
    final EMMessage message;

    FileClickListener(ChatAdapter chat, String path, EMNormalFileMessageBody body, EMMessage message) {
        this.chat = chat;
        this.path = path;
        this.body = body;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // path is the local file location given by the adapter. Whether it exists is the only test
        // used to choose between opening and downloading.
        File file = new File(path);
        if (file.exists()) {
            // open files if exist
            FileUtils.openFile(file, chat.activity);
        } else {
            // download file
            chat.activity.startActivity(new Intent(chat.activity, ShowNormalFileActivity.class).putExtra("msgbody", body));
        }
        // The receipt step runs after either branch, so opening a local copy also counts as
        // reading. Sent messages and messages already acked are left alone.
        if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()) {
            try {
                if (message.getChatType() != EMMessage.ChatType.GroupChat) { // 群聊时不发送已读回执
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                }
                // The local acked flag is set for group chats too, so a later tap does not try
                // again. If ackMessageRead throws, this line is skipped, the flag stays false, and
                // the exception is only logged.
                message.setAcked(true);
            } catch (Exception e) {
                Logger.error("IM", "ack message: " + Log.getStackTraceString(e));
            }
        }

    }

}
