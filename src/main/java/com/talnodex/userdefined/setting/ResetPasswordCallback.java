/*
 * Logs each reset-password HTTP result and forwards it to ResetPasswordActivity's mHandler.
 * Success goes out as code 417793 with the response text, and failure as 417795 with the result
 * string.
 */
package com.talnodex.userdefined.setting;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class ResetPasswordCallback extends ResultResponseHandler<JsonElement>
{
    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity target)
    {
        this.activity = target;
    }

    @Override
	protected void onSuccess(ResponseResult<JsonElement> result, String content) {
		postResult(result, content);
	}

	/**
	 * The raw content string is sent, not the parsed ResponseResult, because ResetPasswordHandler
	 * casts msg.obj to String and passes it to dealWithResponse.
	 */
	protected void postResult(ResponseResult<JsonElement> result, String content) {
        Logger.info("ResetPasswordActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + content);
		Message msg = activity.mHandler.obtainMessage();
		msg.obj = content;
		msg.what = 417793;
		activity.mHandler.sendMessage(msg);
	}

	@Override
	protected void onFailure(int statusCode, boolean e, String result) {
        Logger.info("ResetPasswordActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + statusCode);
		Message msg = activity.mHandler.obtainMessage();
		msg.obj = result;
		msg.what = 417795;
		activity.mHandler.sendMessage(msg);
	}
}
