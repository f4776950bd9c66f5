package com.talnodex.comment.list;

import android.content.Context;

import com.talnodex.db.entity.Comment;

/**
 * Loads, refreshes and replies to comments; init must be called with a context before any request.
 */
public interface CommentPresenter {
    void loadCommentsWithCache(CommentPageCallback callback);
    void refreshComments(CommentsCallback callback);
    void replyToComment(Comment comment, ReplyCallback callback);
    void init(Context context);

    /**
     * Stops the requests started for the context given to init.
     */
    void cancel(Context context);
}
