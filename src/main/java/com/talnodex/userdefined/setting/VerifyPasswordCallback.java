/*
 * Passes the result of a verify-password request to the activity's handler, so the activity reacts
 * on that handler's thread instead of inside the callback. A success goes through handleResponse,
 * which logs the raw content and posts it under code 417793. A failure logs the status code and
 * posts the description under code 417795.
 */
package com.talnodex.userdefined.setting;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

/**
 * 验证密码页面请求回调
 */
class VerifyPasswordCallback extends ResultResponseHandler<JsonElement> {

    /**
     * Every message goes to this activity's mHandler.
     */
    final VerifyPasswordActivity activity;

    VerifyPasswordCallback(VerifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> result, String description) {
        handleResponse(result, description);
    }

    protected void handleResponse(ResponseResult<JsonElement> result, String content) {
        Logger.info("VerifyPasswordActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_)
                + content);
        // obtainMessage reuses a pooled Message that already targets this handler, so sendMessage
        // delivers it there.
        Message msg = activity.mHandler.obtainMessage();
        msg.obj = content;
        msg.what = 417793;
        activity.mHandler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int statusCode, boolean isNetError, String desc) {
        Logger.info("VerifyPasswordActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_)
                + statusCode);
        Message msg = activity.mHandler.obtainMessage();
        msg.obj = desc;
        // The handler's 417795 case shows a fixed string resource, so desc travels with the
        // message but is not displayed.
        msg.what = 417795;
        activity.mHandler.sendMessage(msg);
    }
}
