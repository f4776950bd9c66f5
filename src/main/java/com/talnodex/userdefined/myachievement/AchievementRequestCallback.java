/*
 * Turns the result of an HTTP request into a message on the activity's uiHandler, so the raw
 * response text is handled on that handler's thread.
 */
package com.talnodex.userdefined.myachievement;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class AchievementRequestCallback extends ResultResponseHandler<JsonElement> {

    final AchievementActivity activity;

    AchievementRequestCallback(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> object, String responseString) {
        ResponseResult<JsonElement> result = object;
        Logger.info(activity.TAG, StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + result.toString());
        // obtainMessage takes a pooled Message already targeted at uiHandler.
        Message message = activity.uiHandler.obtainMessage();
        // Success and failure both send the raw response string in obj and differ only in the what
        // code: 417793 on success, 417795 on failure.
        message.obj = responseString;
        message.what = 417793;
        activity.uiHandler.sendMessage(message);
    }

    @Override
    protected void onFailure(int errorCode, boolean bDisconnected, String responseString) {
        Logger.info(activity.TAG, StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + errorCode);
        Message message = activity.uiHandler.obtainMessage();
        message.obj = responseString;
        message.what = 417795;
        activity.uiHandler.sendMessage(message);
    }
}
