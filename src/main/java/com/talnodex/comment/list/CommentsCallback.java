/*
 * Receives the refreshed page, sorted by time, or onError on any failure.
 */
package com.talnodex.comment.list;

import com.talnodex.db.entity.Comment;

import java.util.List;

public interface CommentsCallback {
    void onLoaded(List<Comment> comments);
    void onError();
}
