/*
 * Receives the cached comments first, then the loaded page with its total, or onError on any
 * failure.
 */
package com.talnodex.comment.list;

import com.talnodex.db.entity.Comment;

import java.util.List;

public interface CommentPageCallback {
    void onCachedLoaded(int total, List<Comment> comments);
    void onLoaded(int total, List<Comment> comments);
    void onError();
}
