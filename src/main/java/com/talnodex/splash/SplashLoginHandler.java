/*
 * Relays the result of a login request to the handler held by a LoginApi. Success and failure each
 * log the response, then post a Message whose obj is the raw response body and whose what code
 * tells the two outcomes apart, so the receiving handler decides how to parse it.
 */
package com.talnodex.splash;

import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import org.apache.http.Header;

class SplashLoginHandler extends JsonResponseHandler{
	final LoginApi splash;
	
	SplashLoginHandler(LoginApi splash) {
		this.splash = splash;
	}
	@Override
	public boolean isDemo() {
		return false;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		Logger.info("Test", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + responseBody);
		// obtainMessage takes a pooled Message already targeted at this handler, so sendMessage
		// delivers it on that handler's thread.
		Message message = splash.handler.obtainMessage();
		message.obj = responseBody;
		message.what = 417793;
		splash.handler.sendMessage(message);
		
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		Logger.info("Test", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + statusCode);
		Message message = splash.handler.obtainMessage();
		message.obj = responseBody;
		message.what = 417795;
		splash.handler.sendMessage(message);
	}

}
