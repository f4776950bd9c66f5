/*
 * Forwards MyIntegralActivity's HTTP result to its handler. On success the raw content is posted
 * under 417793, which IntegralHandler passes to parseIntegralResponse. On failure the content is
 * posted under 417795, which IntegralHandler shows as a network-error toast.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class IntegralCallback extends ResultResponseHandler<JsonElement> {

	final MyIntegralActivity activity;
	
	IntegralCallback(MyIntegralActivity activity) {
		 this.activity = activity;
	}
	
	@Override
	protected void onSuccess(ResponseResult<JsonElement> obj, String content) {
		handleSuccess((ResponseResult)obj, content);
	}
	
	protected void handleSuccess(ResponseResult<JsonElement> res, String content) {
		// This success path logs the result object's toString, while the posted message still
		// carries the raw content string.
		Logger.info("MyIntegralActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + res.toString());
		Message msg = activity.handler.obtainMessage();
        msg.obj = content;
        msg.what = 417793;
        activity.handler.sendMessage(msg);
	}

	@Override
	protected void onFailure(int errorCode, boolean isCustomFailure,
			String content) {
		// isCustomFailure is not read, so every failure is posted the same way.
		Logger.info("MyIntegralActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + errorCode);
		Message msg = activity.handler.obtainMessage();
        msg.obj = content;
        msg.what = 417795;
        activity.handler.sendMessage(msg);
	}

}
