/*
 * Relays the outcome of an HTTP request to AddVisitActivity's uiHandler. Both outcomes are logged
 * and then turned into a Message that carries the raw response text: what is 417793 on success and
 * 417795 on failure. The handler decides what each code means, and this class keeps no state
 * beyond the activity reference.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class AddVisitCreateCallback extends ResultResponseHandler<JsonElement> {

	final AddVisitActivity activity;
	
	AddVisitCreateCallback(AddVisitActivity activity) {
		 this.activity = activity;
	}
	
	@Override
	protected void onSuccess(ResponseResult<JsonElement> obj, String content) {
		handleSuccess((ResponseResult)obj, content);
	}
	
	protected void handleSuccess(ResponseResult<JsonElement> res, String content) {
		Logger.info(AddVisitActivity.CLASS_TAG, StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + content);
		Message msg = activity.uiHandler.obtainMessage();
		msg.obj = content;
		msg.what = 417793;
		activity.uiHandler.sendMessage(msg);
	}

	@Override
	protected void onFailure(int errorCode, boolean isCustomFailure,
			String content) {
		// The error code is written only to the log. The message carries content, and
		// isCustomFailure is never read.
		Logger.info(AddVisitActivity.CLASS_TAG, StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + errorCode);
		Message msg = activity.uiHandler.obtainMessage();
		msg.obj = content;
		msg.what = 417795;
		activity.uiHandler.sendMessage(msg);
	}
}
