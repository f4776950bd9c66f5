package com.hyphenate;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: the callback an asynchronous operation of the
 * in-process chat service (login, send, download) answers with.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
