/*
 * Handles the reply to NoticeManager.submitNotice. It posts message 12 when the server accepts the
 * new notice, and 13 when the server rejects it or the request fails.
 */
package com.talnodex.userdefined.notice;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class NoticeReadCallback extends ResultResponseHandler<Object> {
    final NoticeManager manager;

    NoticeReadCallback(NoticeManager noticeManager) {
        manager = noticeManager;
    }

    @Override
    protected void onSuccess(ResponseResult<Object> o, String responseString) {
        handleResult(o, responseString);
    }

    protected void handleResult(ResponseResult<Object> result, String responseString) {
        if (result.isSuccess()) {
            manager.mHandler.obtainMessage(12, result).sendToTarget();
        } else {
            manager.mHandler.obtainMessage(13, result).sendToTarget();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean hasNetWork, String errorMsg) {
        // Unlike the rejection path, this message 13 carries no result, so its handler may see a
        // null obj.
        manager.mHandler.obtainMessage(13).sendToTarget();
    }
}
