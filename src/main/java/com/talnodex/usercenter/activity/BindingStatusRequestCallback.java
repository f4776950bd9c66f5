package com.talnodex.usercenter.activity;

import com.talnodex.base.http.callback.ResponseResult;
import com.google.gson.JsonElement;
import android.os.Message;

import com.talnodex.base.http.callback.ResultResponseHandler;

/**
 * Reply to the password check made before unbinding. Success posts the response body to the page's uiHandler as 417793, failure as 417795,
 * the codes its handleMessage reads.
 */
class BindingStatusRequestCallback extends ResultResponseHandler<JsonElement> {
    final AccountBindingStatusActivity activity;

    BindingStatusRequestCallback(AccountBindingStatusActivity activity) {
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
