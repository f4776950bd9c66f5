/*
 * Collects the response of the re-send request into a one-slot array owned by ConfirmSendTask, so
 * the task can read it once its post call returns.
 */
package com.talnodex.duang;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class ConfirmSendCallback extends ResultResponseHandler<Object> {
    final ConfirmSendTask sendTask;
    final ResponseResult[] results;

    ConfirmSendCallback(ConfirmSendTask sendTask, Gson gson, ResponseResult[] results) {
        super(gson);
        this.sendTask = sendTask;
        this.results = results;
    }

    @Override
    protected void onSuccess(ResponseResult<Object> data, String rawResponse) {
        storeResult((ResponseResult) data, rawResponse);
    }

    protected void storeResult(ResponseResult<Object> data, String rawResponse) {
        // Only a success writes the slot; onFailure below does nothing, so after a failed request
        // the slot keeps what it held, which is null for the fresh array ConfirmSendTask passes
        // in.
        results[0] = data;
    }

    @Override
    protected void onFailure(int statusCode, boolean fromCache, String errorMessage) {

    }
}
