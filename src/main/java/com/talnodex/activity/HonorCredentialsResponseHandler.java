/*
 * Turns the HTTP callbacks of the credentials request into Messages on the activity's mHandler, so
 * the response is parsed and reported on that handler's thread. Both outcomes are logged first.
 * Success sends the raw JSON with what 417793, and failure sends the raw body with 417795.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class HonorCredentialsResponseHandler extends ResultResponseHandler<JsonElement> {
    final HonorCredentialsActivity activity;

    HonorCredentialsResponseHandler(HonorCredentialsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> t, String rawJson) {
        handleSuccess((ResponseResult) t, rawJson);
    }

    protected void handleSuccess(ResponseResult<JsonElement> o, String rawJson) {
        Logger.info("HonorCredentialsActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + o.toString());

        Message msg = activity.mHandler.obtainMessage();
        msg.obj = rawJson;
        msg.what = 417793;
        activity.mHandler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int statusCode, boolean isTimeout, String rawJson) {
        // isTimeout is not read here, so a timeout reaches the handler as the ordinary failure
        // code 417795 and never as a separate timeout code.
        Logger.info("HonorCredentialsActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + statusCode);

        Message msg = activity.mHandler.obtainMessage();
        msg.obj = rawJson;
        msg.what = 417795;
        activity.mHandler.sendMessage(msg);
    }
}
