/*
 * Handles one page of the notice list requested by NoticeManager.fetchNotices. Each record's
 * actionType decides whether it is deleted from or saved into the local table. The kept records go
 * to the handler, and the cursor then moves to the end of the server's page. On network failure
 * the callback reports the error and falls back to the local page loader.
 */
package com.talnodex.userdefined.notice;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.NoticeMessage;
import com.talnodex.plugin.template.JsonBeanConverter;
import com.talnodex.userdefined.notice.model.NoticeRecord;

import java.util.ArrayList;
import java.util.List;

class NoticeListCallback extends ResultResponseHandler<List<NoticeRecord>> {
    final NoticeManager manager;
    /**
     * This is 1 for a refresh from the first page and 2 for loading more; it is OR'ed into the
     * message codes.
     */
    final int requestType;

    NoticeListCallback(NoticeManager noticeManager, int i) {
        manager = noticeManager;
        requestType = i;
    }

    @Override
    protected void onSuccess(ResponseResult<List<NoticeRecord>> o, String responseString) {
        handleResult(o, responseString);
    }

    protected void handleResult(ResponseResult<List<NoticeRecord>> result, String responseString) {
        if (result.isSuccess()) {
            List noticeMessages = new ArrayList();
            for (NoticeRecord record : result.getConvertedData()){
                // Records with actionType "3" or "4" are deleted locally and left out of the list
                // that is posted.
                if("3".equals(record.actionType) || "4".equals(record.actionType) ){
                    // 删除公告
                    NoticeManager.deleteLocal(record.noticeId);
                }else{
                    NoticeManager.getNoticeDao().insertOrReplace(
                            JsonBeanConverter.toBeanWithJsonFields(record, NoticeMessage.class));
                    noticeMessages.add(record);
                }
            }
            // 4 | requestType gives 5 for a refresh and 6 for a following page.
            manager.mHandler.obtainMessage(4 | requestType, noticeMessages).sendToTarget();
            // 因为可能有被过滤的记录，所以cursor不能直接用list
            manager.updateCursor(result.getConvertedData());
        } else {
            // A rejected reply posts 9 for a refresh or 10 for a following page.
            manager.mHandler.obtainMessage(8 | requestType).sendToTarget();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean hasNetWork, String errorMsg) {
        // Posts 18, then 9 or 10, then queues a local load whose result arrives as 5 or 6, just
        // like a server page.
        manager.mHandler.obtainMessage(18).sendToTarget();
        manager.mHandler.obtainMessage(8 | requestType).sendToTarget();
        manager.loadLocal(requestType);
    }
}
