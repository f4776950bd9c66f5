/*
 * Turns the reply to a daily-detail request started by QueryDailyDetailTask into a message on the
 * owning DailyManager's handler. Code 50 carries the first item of the converted data. Code 51
 * with an empty string covers a reply that is unsuccessful, has no data or has no items. Code 52
 * covers a failed request.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.userdefined.daily.model.DailyDetailData;

class DailyDetailCallback extends ResultResponseHandler<DailyDetailData> {
    final QueryDailyDetailTask task;

    DailyDetailCallback(QueryDailyDetailTask task) {
        this.task = task;
    }

    @Override
    protected void onSuccess(ResponseResult<DailyDetailData> responseResult, String str) {
        if (responseResult.isSuccess() && responseResult.getConvertedData() != null) {
            // A successful reply with no items is reported with code 51, so the UI still gets a result.
            if (responseResult.getConvertedData().items != null && !responseResult.getConvertedData().items.isEmpty()) {
                // Only the first item is forwarded, so any further items in the list never reach
                // the handler.
                task.owner.mHandler.obtainMessage(50, responseResult.getConvertedData().items.get(0)).sendToTarget();
            } else {
                task.owner.mHandler.obtainMessage(51, "").sendToTarget();
            }
        } else {
            task.owner.mHandler.obtainMessage(51, "").sendToTarget();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean requestFailed, String errorMessage) {
        // No object is attached to this message, unlike the codes 50 and 51.
        task.owner.mHandler.obtainMessage(52).sendToTarget();
    }

}
