/*
 * Describes one comment target: the URLs and request parameters CommentManager posts, and the type
 * and key under which its comments are cached.
 */
package com.talnodex.comment.list;

import com.talnodex.net.RequestParams;
import com.talnodex.db.entity.Comment;

public interface CommentSource {
    String getListUrl();
    String getReplyUrl();
    RequestParams buildPageRequest(int pageSize, long earliestTime);
    RequestParams buildReplyRequest(Comment comment);
    String getCacheKey();
    int getType();
}
