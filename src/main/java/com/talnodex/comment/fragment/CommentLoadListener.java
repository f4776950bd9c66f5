/*
 * Relays comment-list load results to the comment fragment's handler, so they are handled on that
 * handler's thread. A successful load sends what 102 carrying the list, and a failure sends what
 * 103 with no payload.
 */
package com.talnodex.comment.fragment;

import android.os.Message;

import com.talnodex.comment.list.CommentsCallback;
import com.talnodex.db.entity.Comment;

import java.util.List;

class CommentLoadListener implements CommentsCallback {

    final CommentFragment fragment;

    CommentLoadListener(CommentFragment parent) {
        fragment = parent;
    }

    @Override
    public void onLoaded(List<Comment> loadedComments) {
        Message message = fragment.handler.obtainMessage(102,
                loadedComments);
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onError() {
        Message message = fragment.handler.obtainMessage(103);
        fragment.handler.sendMessage(message);
    }
}
