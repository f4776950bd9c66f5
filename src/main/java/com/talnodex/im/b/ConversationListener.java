/*
 * Tracks a remote conversation-list load, which ends with onEmpty, even on success, or with
 * onError.
 */
package com.talnodex.im.b;

public interface ConversationListener
{
    void onEmpty();

    void onProgress(int progress);

    void onError(int code, String msg);
}
