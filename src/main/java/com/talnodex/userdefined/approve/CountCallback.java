/*
 * Turns the pending-count reply from LoadCountTask into a handler message. A successful reply with
 * data sends code 20 carrying the "count" value. A reply that reports failure or carries no data
 * sends code 21 with an empty string.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

import java.util.Map;

class CountCallback extends ResultResponseHandler<Map<String, Integer>> {
    final LoadCountTask task;

    CountCallback(LoadCountTask task) {
        this.task = task;
    }

    @Override
    protected void onSuccess(ResponseResult<Map<String, Integer>> rawData, String message) {
        handleResponse(rawData, message);
    }

    @Override
    protected void onFailure(int statusCode, boolean isOffline, String content) {

    }

    protected void handleResponse(ResponseResult<Map<String, Integer>> responseResult, String message) {

        if (responseResult.isSuccess() && responseResult.getConvertedData() != null) {
            // Reads the integer under "count"; for example, {"count": 3} sends message 20 with 3.
            int count = responseResult.getConvertedData().get("count");
            task.presenter.mHandler.obtainMessage(20, count).sendToTarget();
        } else {
            task.presenter.mHandler.obtainMessage(21, "").sendToTarget();
        }
    }
}
