/*
 * Receives the final result of MessageBuilder.sendRevokeMessage: success, failure or cancellation.
 */
package com.talnodex.im.model;

public interface RevokeListener {

    void onSuccess();
    void onFail();
    void onCancel();

}
