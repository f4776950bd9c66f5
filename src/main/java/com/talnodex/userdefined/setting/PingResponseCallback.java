/*
 * Reports the outcome of a ping request to SystemStateActivity. Both paths send message code 3
 * with a boolean "ping" in the data bundle, and SystemStateHandler reads that flag to set the ping
 * status text.
 */
package com.talnodex.userdefined.setting;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class PingResponseCallback extends ResultResponseHandler<JsonElement> {

    final SystemStateActivity activity;

    PingResponseCallback(SystemStateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> result, String content) {
        postPingResult(result, content);
    }

    /**
     * The result and content are ignored, because the handler only needs to know that the request
     * succeeded, so the flag is true.
     */
    protected void postPingResult(ResponseResult<JsonElement> result, String content) {
        Bundle bundle=new Bundle();
        Message msg = activity.handler.obtainMessage();
        bundle.putBoolean("ping",true);
        msg.setData(bundle);
        msg.what = 3;
        activity.handler.sendMessage(msg);
    }

    /**
     * Any failure, whatever the status code, is reported as "ping" false under the same code 3.
     */
    @Override
    protected void onFailure(int statusCode, boolean e, String result) {
        Bundle bundle=new Bundle();
        Message msg = activity.handler.obtainMessage();
        bundle.putBoolean("ping", false);
        msg.setData(bundle);
        msg.what = 3;
        activity.handler.sendMessage(msg);
    }
}
