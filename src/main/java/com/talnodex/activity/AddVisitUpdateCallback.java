/*
 * Forwards the result of an HTTP request to AddVisitActivity's uiHandler. Success and failure are
 * each logged, then posted as a Message whose obj is the raw response string and whose what is
 * 417793 for success or 417795 for failure. Any parsing happens wherever uiHandler handles those
 * codes.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class AddVisitUpdateCallback extends ResultResponseHandler<JsonElement> {

    final AddVisitActivity activity;

    AddVisitUpdateCallback(AddVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> obj, String content) {
        handleSuccess((ResponseResult) obj, content);
    }

    protected void handleSuccess(ResponseResult<JsonElement> res, String content) {
        Logger.info(AddVisitActivity.CLASS_TAG, StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + content);
        // obtainMessage takes a pooled Message that is already targeted at uiHandler, so
        // sendMessage needs no further setup.
        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = content;
        msg.what = 417793;
        activity.uiHandler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int errorCode, boolean isCustomFailure,
                             String content) {
        // Only errorCode goes to the log. The posted message still carries content, and
        // isCustomFailure is ignored.
        Logger.info(AddVisitActivity.CLASS_TAG, StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + errorCode);
        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = content;
        msg.what = 417795;
        activity.uiHandler.sendMessage(msg);
    }
}
