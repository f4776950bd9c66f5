/*
 * Handles the page response for loadCommentsWithCache. On success it caches the page, stores it in
 * the manager sorted by time, and reports it with the server's total. An unsuccessful result,
 * missing data, or a transport failure ends in onError.
 */
package com.talnodex.comment.list;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.comment.entity.CommentPageData;

import java.util.Collections;

class CommentsRefreshHandler extends ResultResponseHandler<CommentPageData> {
    final CommentManager manager;
    /**
     * May be null; every report checks for this and otherwise drops the outcome.
     */
    private CommentPageCallback callback;

    @Override
    protected void onSuccess(ResponseResult<CommentPageData> t, String message) {
        handleCommentsLoaded(t, message);
    }

    CommentsRefreshHandler(CommentManager manager, CommentPageCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    protected void handleCommentsLoaded(ResponseResult<CommentPageData> t, String message) {
        CommentPageData data = t.getConvertedData();
        if (t.isSuccess() && data != null) {
            // The list goes to the repository before the sort below reorders it in place.
            manager.saveCachedComments(data.getDetail());
            manager.comments = data.getDetail();
            // The ascending sort keeps index 0 as the earliest comment, which getEarliestTime
            // sends with the next page request.
            Collections.sort(manager.comments, manager.timeComparator);
            if (callback != null) {
                callback.onLoaded(data.getTotal(), manager.comments);
            }
        } else {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    protected void onFailure(int error, boolean requestSucc, String message) {
        if (callback != null) {
            callback.onError();
        }
    }
}
