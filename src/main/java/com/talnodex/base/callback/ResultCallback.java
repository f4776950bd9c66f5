package com.talnodex.base.callback;

/**
 * Answer of a data request: the loaded value, or an error code with its message.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMsg);
}
