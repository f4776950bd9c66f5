/*
 * Maps a reply response onto ReplyCallback. A successful result gives onSuccess; an unsuccessful
 * result or a failed request gives onError. Only the success flag is checked, not the response
 * body.
 */
package com.talnodex.comment.list;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class ReplyResponseHandler extends ResultResponseHandler<String> {
    final CommentManager manager;
    /**
     * May be null, in which case the outcome is silently dropped.
     */
    private ReplyCallback callback;

    @Override
    protected void onSuccess(ResponseResult<String> t, String message) {
        handleReplyResult(t, message);
    }

    ReplyResponseHandler(CommentManager manager, ReplyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    protected void handleReplyResult(ResponseResult<String> t, String message) {
        if (t.isSuccess()) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    protected void onFailure(int error, boolean requestSucc, String message) {
        // Transport failures end in the same onError as a rejected reply.
        if (callback != null) {
            callback.onError();
        }
    }
}
