/*
 * Turns the validation response into a message for a Handler. A success sends the whole
 * ResponseResult with what 417793, and a failure sends the error string with what 417795. obj has
 * a different type for each code, so the receiver must check what before casting.
 */
package com.talnodex.user.avatar;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

final class ValidateResponseHandler
extends ResultResponseHandler<JsonElement> {
    final Handler handler;

    ValidateResponseHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> object, String string) {
        this.handleResponse((ResponseResult) object, string);
    }

    protected void handleResponse(ResponseResult<JsonElement> responseResult, String string) {
        // Logs the raw response string before sending the message.
        Logger.info("LoginValidateUtil", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + string);
        Message message = this.handler.obtainMessage();
        message.obj = responseResult;
        message.what = 417793;
        this.handler.sendMessage(message);
    }

    @Override
    protected void onFailure(int n, boolean bl, String string) {
        // The log records only the status code n; the message carries the error string instead.
        Logger.info("LoginValidateUtil", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + n);
        Message message = this.handler.obtainMessage();
        message.obj = string;
        message.what = 417795;
        this.handler.sendMessage(message);
    }
}
