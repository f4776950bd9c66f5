/*
 * Response handler for the picture upload of DuangSendActivity. Each callback posts a runnable to
 * the activity's uiHandler instead of touching views itself, so changes to the picUploadText label
 * run on that handler's thread. Start, progress, success, an unsuccessful result and a request
 * error each have their own runnable.
 */
package com.talnodex.duang;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

import org.apache.http.client.methods.HttpUriRequest;

class DuangUploadHandler extends ResultResponseHandler<String> {
    final DuangSendActivity activity;

    DuangUploadHandler(DuangSendActivity duangSendActivity, Gson gson) {
        super(gson);
        activity = duangSendActivity;
    }

    @Override
    protected void onSuccess(ResponseResult<String> result, String rawJsonResponse) {
        handleResponse((ResponseResult) result, rawJsonResponse);
    }

    protected void handleResponse(ResponseResult<String> responseResult, String rawJsonResponse) {
        if (responseResult.isSuccess()) {
            // Only the first entry of a semicolon-separated reply is kept, so "a.jpg;b.jpg" gives
            // "a.jpg". The URL is set before the success runnable marks uploadDone.
            activity.sendInfo.setPicUrl(responseResult.getConvertedData().split(";")[0]);
            this.activity.uiHandler.post(new UploadSuccessRunnable(this));
        } else {
            this.activity.uiHandler.post(new UploadFailRunnable(this));
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean networkOk, String responseString) {
        this.activity.uiHandler.post(new UploadErrorRunnable(this));
    }

    @Override
    public void onStart() {
        this.activity.uiHandler.post(new UploadingRunnable(this));
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        // Percent of bytes sent: 512 of 2048 gives 25. A zero or negative total is forced to 0
        // instead of a value from dividing by it.
        int i = (int) (100.0D * (bytesWritten * 1.0D / totalSize));
        if (totalSize <= 0) {
            i = 0;
        }
        this.activity.uiHandler.post(new UploadProgressRunnable(this, i));
    }
}
