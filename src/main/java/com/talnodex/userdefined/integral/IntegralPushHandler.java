/*
 * Response handler for uploadIntegral's push of points and day counts. It only logs, the status
 * code on failure and the body on success, and reports nothing back to callers.
 */
package com.talnodex.userdefined.integral;

import com.talnodex.net.JsonResponseHandler;
import com.talnodex.log.Logger;

import org.apache.http.Header;

final class IntegralPushHandler extends JsonResponseHandler {
	@Override
	public boolean isDemo() {
		return false;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String json,
			Throwable error) {
		Logger.error("IntegralHelper", "pushDataToServer网络请求返回值:"
				+ statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String json) {
		Logger.info("IntegralHelper", "pushDataToServer网络请求返回值:"
				+ json);
	}
}
