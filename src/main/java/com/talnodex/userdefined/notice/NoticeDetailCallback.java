/*
 * Handles the reply to NoticeManager.fetchDetail for one notice code. A successful reply is
 * stamped with the requested code, cached in the notice table and posted as message 14. A server
 * rejection falls back to the cached row as message 15, and a network failure does the same as
 * message 18. In both fallbacks the message object is null when nothing is cached for that code.
 */
package com.talnodex.userdefined.notice;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.NoticeMessage;
import com.talnodex.plugin.template.JsonBeanConverter;
import com.talnodex.userdefined.notice.model.NoticeRecord;

class NoticeDetailCallback extends ResultResponseHandler<NoticeRecord> {
    final NoticeManager manager;
    final String noticeCode;

    NoticeDetailCallback(NoticeManager noticeManager, String s) {
        manager = noticeManager;
        noticeCode = s;
    }

    @Override
    protected void onSuccess(ResponseResult<NoticeRecord> o, String responseString) {
        handleDetailResult(o, responseString);
    }

    protected void handleDetailResult(ResponseResult<NoticeRecord> result, String responseString) {
        if (result.isSuccess()) {
            Gson gson = new Gson();
            NoticeRecord noticeDetail = result.getConvertedData();
            // The code that was requested is written into the record, so the cached row is stored
            // under that code whatever id the reply carries.
            noticeDetail.noticeId = noticeCode;
            // insertOrReplaceInTx overwrites any copy of this notice saved from the list with the
            // full detail.
            NoticeManager.getNoticeDao().insertOrReplaceInTx(JsonBeanConverter.toBeanWithJsonFields(noticeDetail, NoticeMessage.class));
            // 加载公告详情成功
            manager.mHandler.obtainMessage(14, noticeDetail).sendToTarget();
        } else {
            // fall back to local
            if (null != NoticeManager.getNoticeDao().load(noticeCode)) {
                NoticeRecord noticeDetail = JsonBeanConverter.fromBeanWithJsonFields(NoticeManager.getNoticeDao().load(noticeCode), NoticeRecord.class);
                manager.mHandler.obtainMessage(15, noticeDetail).sendToTarget();
            } else {
                manager.mHandler.obtainMessage(15, null).sendToTarget();
            }
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean hasNetWork, String errorMsg) {
        // Message 18 is also posted by NoticeListCallback when the list request fails, so its
        // handler has to accept a NoticeRecord, a null obj, or no object at all.
        if (null != NoticeManager.getNoticeDao().load(noticeCode)) {
            NoticeRecord noticeDetail = JsonBeanConverter.fromBeanWithJsonFields(NoticeManager.getNoticeDao().load(noticeCode), NoticeRecord.class);
            manager.mHandler.obtainMessage(18, noticeDetail).sendToTarget();
        } else {
            manager.mHandler.obtainMessage(18, null).sendToTarget();
        }
    }
}
