/*
 * Turns the outcome of a ContactReinviteActivity request into a message on the activity's
 * uiHandler, so the activity handles both outcomes on that handler's thread. A message with what 0
 * carries the raw failure response string, and a message with what 1 carries the parsed
 * ResponseResult.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class ContactReinviteHttpCallback extends ResultResponseHandler<JsonElement> {
    final ContactReinviteActivity activity;

    ContactReinviteHttpCallback(ContactReinviteActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> result, String resp) {
        postSuccessMessage(result, resp);
    }

    @Override
    protected void onFailure(int statusCode, boolean isNetError, String resp) {
        // The status code and the network-error flag are dropped here; only the response text
        // reaches the handler.
        Message message = activity.uiHandler.obtainMessage();
        message.obj = resp;
        message.what = 0;
        activity.uiHandler.sendMessage(message);
    }

    /**
     * 发送请求成功的消息
     */
    protected void postSuccessMessage(ResponseResult<JsonElement> result, String resp) {
        Message message = activity.uiHandler.obtainMessage();
        message.obj = result;
        message.what = 1;
        activity.uiHandler.sendMessage(message);
    }
}
