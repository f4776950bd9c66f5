/*
 * Forwards the work-record reply for QueryWorkDetailTask to the owner's handler. A successful
 * reply sends code 40 with the converted WorkDetailData. A reply that is unsuccessful or has no
 * data sends code 41 with an empty string. A failed request sends code 42.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.userdefined.daily.model.WorkDetailData;

class WorkDetailCallback extends ResultResponseHandler<WorkDetailData> {
    final QueryWorkDetailTask task;

    WorkDetailCallback(QueryWorkDetailTask task) {
        this.task = task;
    }

    @Override
    protected void onSuccess(ResponseResult<WorkDetailData> responseResult, String str) {
        if (responseResult.isSuccess() && responseResult.getConvertedData() != null) {
            task.owner.mHandler.obtainMessage(40, responseResult.getConvertedData()).sendToTarget();
        } else {
            task.owner.mHandler.obtainMessage(41, "").sendToTarget();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean requestFailed, String errorMessage) {
        task.owner.mHandler.obtainMessage(42).sendToTarget();
    }

}
