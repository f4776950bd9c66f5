package com.talnodex.usercenter.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.log.Logger;

/**
 * Answer of the points request (integral/getIntegralInfo.do). The raw body goes to the fragment's
 * handler as message 417793, where it is parsed into the summary; a timeout is 417794 and any
 * other failure 417795.
 */
class PersonalCenterRequestCallback extends JsonResponseHandler<JsonElement> {
    final PersonalCenterFragment fragment;

    PersonalCenterRequestCallback(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleResponse(HttpResponse<JsonElement> response, String rawJson) {
        Logger.info("PersonalCenterFragment", "integral info: " + rawJson);
        Message msg = fragment.handler.obtainMessage();
        msg.what = 417793;
        msg.obj = rawJson;
        fragment.handler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int statusCode, boolean isNetworkError, String response) {
        Logger.info("PersonalCenterFragment", "integral info failed: " + statusCode);
        fragment.handler.sendEmptyMessage(isNetworkError ? 417794 : 417795);
    }
}
