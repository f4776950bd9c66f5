/*
 * Opens ShowBigImage for an image message when the view is clicked. If a file exists at localPath,
 * it is passed as a file Uri; otherwise the body's secret and the remote path are passed instead.
 * Before the viewer starts, a received, unacked message that is not a group chat is acked as read.
 */
package com.talnodex.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.activity.ShowBigImage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;

class ShowImageClickListener implements View.OnClickListener {
    final EMMessage message;
    final String localPath;
    final String remotePath;
    final ChatMessageAdapter adapter;
    ShowImageClickListener(ChatMessageAdapter adapter, String localPath, EMMessage message, String remotePath) {
        this.adapter = adapter;
        this.localPath = localPath;
        this.message = message;
        this.remotePath = remotePath;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        System.err.println("image view on click");
        Intent imgView = new Intent(adapter.activity, ShowBigImage.class);
        // localPath must be non-null, because new File throws a NullPointerException on null.
        File file = new File(localPath);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            imgView.putExtra("uri", uri);
            System.err.println("here need to check why download everytime");
        } else {
            // The local full size pic does not exist,
            // so pass the secret and remote path instead
            EMImageMessageBody body = ((EMImageMessageBody) message.getBody());
            imgView.putExtra("secret", body.getSecret());
            imgView.putExtra("remotepath", remotePath);
        }
        // Group chats are never acked here, and the acked flag stops one message from being acked
        // twice.
        if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() != EMMessage.ChatType.GroupChat) {
            // An ack failure is printed and ignored, so the viewer still opens and the message
            // stays unacked for a later click.
            try {
                EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                message.setAcked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adapter.activity.startActivity(imgView);
    }
}
