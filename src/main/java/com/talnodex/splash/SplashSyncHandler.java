/*
 * Passes a successful splash sync response to the activity's handleSplashResponse after logging
 * it. A failure is only logged with its status code, so the activity gets no callback and keeps
 * its current state.
 */
package com.talnodex.splash;

import com.talnodex.StringResources;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import org.apache.http.Header;

class SplashSyncHandler extends JsonResponseHandler{
	final SplashActivity activity;
	
	SplashSyncHandler(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean isDemo() {
		return false;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		Logger.info("SplashActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + responseBody);
		activity.handleSplashResponse(responseBody);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		Logger.info("SplashActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + statusCode);
	}
}
