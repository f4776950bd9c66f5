/*
 * Reports the SDK send result of the REVOKE_FLAG command message to the RevokeListener held by the
 * RevokeRequestCallback; a null listener is allowed, and progress is ignored.
 */
package com.talnodex.im.model;

import com.talnodex.log.Logger;
import com.hyphenate.EMCallBack;

class RevokeMessageCallback implements EMCallBack {

    final RevokeRequestCallback requestCallback;

    RevokeMessageCallback(RevokeRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onSuccess() {
        if (requestCallback.listener != null) {
            requestCallback.listener.onSuccess();
        }
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onError(int code, String error) {
        // The error code and text are not passed on; the listener only learns that the send
        // failed.
        Logger.info("IM", "remove revoke message error");
        if (requestCallback.listener != null) {
            requestCallback.listener.onFail();
        }
    }

}
