package com.talnodex.usercenter.activity;

import com.talnodex.base.http.callback.ResponseResult;
import com.google.gson.JsonElement;
import android.os.Message;

import com.talnodex.base.http.callback.ResultResponseHandler;

/**
 * Reply to the phone number change request. Success posts the response body to the page's uiHandler as 417793, failure as 417795,
 * the codes its handleMessage reads.
 */
class ChangePhoneRequestCallback extends ResultResponseHandler<JsonElement> {
    final ChangePhoneNumberActivity activity;

    ChangePhoneRequestCallback(ChangePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> obj, String content) {
        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = content;
        msg.what = 417793;
        activity.uiHandler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int errorCode, boolean isCustomFailure, String content) {
        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = content;
        msg.what = 417795;
        activity.uiHandler.sendMessage(msg);
    }
}
