package com.talnodex.base.callback;

/**
 * Outcome of a request that returns no data: done, or an error code with its message.
 */
public interface ActionCallback {
    void onSuccess();

    void onFailure(int errorCode, String errorMsg);
}
