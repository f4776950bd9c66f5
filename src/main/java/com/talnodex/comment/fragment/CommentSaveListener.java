/*
 * Relays the result of saving one reply to the comment fragment's handler. The comment is fixed at
 * construction, so a success posts what 100 carrying that comment and a failure posts what 101
 * with nothing attached.
 */
package com.talnodex.comment.fragment;

import android.os.Message;

import com.talnodex.comment.list.ReplyCallback;
import com.talnodex.db.entity.Comment;

class CommentSaveListener implements ReplyCallback {

    final CommentFragment fragment;
    final Comment comment;

    CommentSaveListener(CommentFragment parent, Comment c) {
        fragment = parent;
        comment = c;
    }

    @Override
    public void onSuccess() {
        Message message = fragment.handler.obtainMessage(100, comment);
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onError() {
        Message message = fragment.handler.obtainMessage(101);
        fragment.handler.sendMessage(message);
    }
}
