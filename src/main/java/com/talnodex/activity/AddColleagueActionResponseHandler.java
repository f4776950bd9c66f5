/*
 * Forwards the outcome of an HTTP request to the activity's uiHandler as a Message, so the result
 * is handled on that handler's thread and not inside the callback. Success sends the
 * ResponseResult itself with what 417793. Failure sends the raw JSON string with what 417795.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class AddColleagueActionResponseHandler extends ResultResponseHandler<JsonElement> {
    final AddColleagueActionActivity activity;

    AddColleagueActionResponseHandler(AddColleagueActionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> t, String rawJson) {
        handleSuccess((ResponseResult) t, rawJson);
    }

    protected void handleSuccess(ResponseResult<JsonElement> o, String json) {
        // obtainMessage takes a pooled Message already targeted at uiHandler, so sendMessage
        // delivers it there with no extra setup.
        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = o;
        msg.what = 417793;
        activity.uiHandler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int statusCode, boolean isTimeout, String rawJson) {
        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = rawJson;
        msg.what = 417795;
        activity.uiHandler.sendMessage(msg);
    }
}
