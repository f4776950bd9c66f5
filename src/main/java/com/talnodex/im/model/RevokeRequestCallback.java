/*
 * Handles the server's answer to the revoke delete request. On success it attaches a
 * RevokeMessageCallback and sends the prepared REVOKE_FLAG command through the SDK, so the command
 * goes out only after the server-side deletion succeeded. Failure and cancellation go straight to
 * the RevokeListener, which may be null.
 */
package com.talnodex.im.model;

import com.talnodex.base.http.listener.ResponseCallback;
import com.talnodex.im.net.entity.DeleteMessageResult;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

class RevokeRequestCallback implements ResponseCallback<DeleteMessageResult> {

    final MessageBuilder builder;
    final RevokeListener listener;
    final EMMessage cmdMsg;

    RevokeRequestCallback(MessageBuilder builder, RevokeListener listener, EMMessage cmdMsg) {
        this.builder = builder;
        this.listener = listener;
        this.cmdMsg = cmdMsg;
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onSuccess(int status, DeleteMessageResult result) {
        // The status callback is set before sendMessage so the send result reaches it; this method
        // never calls the listener itself, which hears only from RevokeMessageCallback.
        cmdMsg.setMessageStatusCallback(new RevokeMessageCallback(this));
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    @Override
    public void onFailure(int status, String error) {
        if (listener != null) {
            listener.onFail();
        }
    }

}
