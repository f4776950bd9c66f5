/*
 * Forwards a string-typed HTTP result to MyLevelActivity's handler. Success logs the result and
 * posts the raw content under 417793, which LevelHandler passes to parseLevelResponse. Failure
 * logs the error code and posts the content under 417795, which LevelHandler shows as a
 * network-error toast.
 */
package com.talnodex.activity;

import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class LevelCallback extends ResultResponseHandler<String> {

	final MyLevelActivity activity;
	
	LevelCallback(MyLevelActivity activity) {
		 this.activity = activity;
	}
	
	@Override
	protected void onSuccess(ResponseResult<String> obj, String content) {
		handleSuccess((ResponseResult)obj, content);
	}
	
	protected void handleSuccess(ResponseResult<String> res, String content) {
		Logger.info("MyLevelActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + res.toString());
		Message msg = activity.handler.obtainMessage();
        msg.obj = content;
        msg.what = 417793;
        activity.handler.sendMessage(msg);
	}

	@Override
	protected void onFailure(int errorCode, boolean isCustomFailure,
			String content) {
		// isCustomFailure is never read, so every failure takes this same path.
		Logger.info("MyLevelActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + errorCode);
		Message msg = activity.handler.obtainMessage();
        msg.obj = content;
        msg.what = 417795;
        activity.handler.sendMessage(msg);
	}

}
