/*
 * Handles the page response for refreshComments. On success it replaces the manager's comments
 * with the page sorted by time and reports the list. Unlike CommentsRefreshHandler, it neither
 * writes the repository nor passes the total on. Unsuccessful results, missing data and transport
 * failures all end in onError.
 */
package com.talnodex.comment.list;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.comment.entity.CommentPageData;

import java.util.Collections;

class FirstPageHandler extends ResultResponseHandler<CommentPageData> {
    final CommentManager manager;
    private CommentsCallback callback;

    @Override
    protected void onSuccess(ResponseResult<CommentPageData> t, String message) {
        handleFirstPageLoaded(t, message);
    }

    FirstPageHandler(CommentManager manager, CommentsCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    protected void handleFirstPageLoaded(ResponseResult<CommentPageData> t, String message) {
        CommentPageData data = t.getConvertedData();
        if (t.isSuccess() && data != null) {
            manager.comments = data.getDetail();
            // The ascending sort keeps index 0 as the earliest comment, which getEarliestTime
            // reads for the next request.
            Collections.sort(manager.comments, manager.timeComparator);
            if (callback != null) {
                callback.onLoaded(manager.comments);
            }
        } else {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    @Override
    protected void onFailure(int error, boolean requestSucc, String message) {
        // Transport failures are reported the same way as an unsuccessful result.
        if (callback != null) {
            callback.onError();
        }
    }
}
