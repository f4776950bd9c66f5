/*
 * HTTP result handler for IntegralRecordActivity's record request. Both outcomes log and then post
 * a Message to the activity's handler, so the work continues on that handler's thread: success
 * sends the raw body as 417793 and failure sends it as 417795. IntegralRecordHandler maps these
 * codes to parsing the records or showing a network-error toast.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class IntegralRecordCallback extends ResultResponseHandler<JsonElement> {
    final IntegralRecordActivity activity;

    IntegralRecordCallback(IntegralRecordActivity activity) {
        this.activity = activity;
    }

    @Override // com.talnodex.base.http.callback.ResultResponseHandler
    protected void onSuccess(ResponseResult<JsonElement> obj, String responseBody) {
        // The parsed result is only logged; it is the raw body string that gets parsed later.
        postResultMessage((ResponseResult) obj, responseBody);
    }

    protected void postResultMessage(ResponseResult<JsonElement> response, String responseBody) {
        Logger.info("IntegralRecordActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + response.toString());
        // obtainMessage takes a pooled Message already targeted at the activity's handler.
        Message msg = this.activity.handler.obtainMessage();
        msg.obj = responseBody;
        msg.what = 417793;
        this.activity.handler.sendMessage(msg);
    }

    @Override // com.talnodex.base.http.callback.ResultResponseHandler
    protected void onFailure(int statusCode, boolean b, String responseBody) {
        Logger.info("IntegralRecordActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + statusCode);
        Message msg = this.activity.handler.obtainMessage();
        msg.obj = responseBody;
        msg.what = 417795;
        this.activity.handler.sendMessage(msg);
    }
}
