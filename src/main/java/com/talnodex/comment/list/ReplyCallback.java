package com.talnodex.comment.list;

/**
 * Reports whether a reply was accepted by the server.
 */
public interface ReplyCallback {
    void onSuccess();
    void onError();
}
