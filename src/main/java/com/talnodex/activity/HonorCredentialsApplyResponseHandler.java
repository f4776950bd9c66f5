/*
 * Bridges the HTTP callbacks of the credential apply screen to the activity's handler. Each
 * outcome is logged, then sent as a Message so that parsing and toasts run on the handler's
 * thread. Success sends the raw JSON string with what 417793. Failure sends the raw body with
 * 417795. These are the codes the apply handlers in this package switch on.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class HonorCredentialsApplyResponseHandler extends ResultResponseHandler<JsonElement> {
    final HonorCredentialsApplyActivity activity;

    HonorCredentialsApplyResponseHandler(HonorCredentialsApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> t, String rawJson) {
        handleSuccess((ResponseResult) t, rawJson);
    }

    protected void handleSuccess(ResponseResult<JsonElement> o, String responseResult) {
        Logger.info("HonorCredentialsApplyActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + o.toString());
        Message msg = activity.handler.obtainMessage();
        // Only the result's toString is logged; the message carries the raw JSON string, which the
        // receiver casts to String.
        msg.obj = responseResult;
        msg.what = 417793;
        activity.handler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int statusCode, boolean isTimeout, String rawJson) {
        // Only the status code is logged. isTimeout is not read, so a timeout is posted under
        // 417795 like any other failure.
        Logger.info("HonorCredentialsApplyActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + statusCode);
        Message msg = activity.handler.obtainMessage();
        msg.obj = rawJson;
        msg.what = 417795;
        activity.handler.sendMessage(msg);
    }
}
