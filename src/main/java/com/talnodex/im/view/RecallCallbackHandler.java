/*
 * Receives the outcome of a revoke started by MessageActionHandler. On success it removes that
 * message from the chat through the handler's activity, while failure and cancel do nothing.
 */
package com.talnodex.im.view;

import com.talnodex.im.model.RevokeListener;
import com.hyphenate.chat.EMMessage;

class RecallCallbackHandler implements RevokeListener {
    private final MessageActionHandler holder;
    private final EMMessage message;

    RecallCallbackHandler(MessageActionHandler holder, EMMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        holder.activity.removeRevokedMessage(this.message);
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onCancel() {
    }
}
