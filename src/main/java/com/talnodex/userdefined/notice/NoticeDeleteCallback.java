/*
 * Handles the server's reply to a revoke sent by NoticeManager.deleteRemote. The local copy is
 * removed only when the server accepts. The outcome goes to the manager's handler as message 16 on
 * success, or 17 on rejection or network failure.
 */
package com.talnodex.userdefined.notice;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class NoticeDeleteCallback extends ResultResponseHandler<Object> {
    final NoticeManager manager;
    final String noticeCode;

    NoticeDeleteCallback(NoticeManager noticeManager, String s) {
        manager = noticeManager;
        noticeCode = s;
    }

    @Override
    protected void onSuccess(ResponseResult<Object> o, String responseString) {
        handleDeleteResult(o, responseString);
    }

    protected void handleDeleteResult(ResponseResult<Object> result, String responseString) {
        if (result.isSuccess()) {
            // delete local item
            NoticeManager.getNoticeDao().deleteByKey(noticeCode);
            manager.mHandler.obtainMessage(16, result).sendToTarget();
        } else {
            manager.mHandler.obtainMessage(17, result).sendToTarget();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean hasNetWork, String errorMsg) {
        // Unlike the rejection case, this message 17 carries no result, so its receiver can get a
        // null obj.
        manager.mHandler.obtainMessage(17).sendToTarget();
    }
}
