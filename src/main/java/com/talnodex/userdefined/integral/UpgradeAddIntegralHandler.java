package com.talnodex.userdefined.integral;

import android.content.Context;

import com.talnodex.net.JsonResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.util.AppPreferences;

import org.apache.http.Header;

/**
 * Response handler for the upgrade top-up; on success it marks the version so the top-up is
 * recorded once.
 */
final class UpgradeAddIntegralHandler extends JsonResponseHandler {
	final Context context;
	final String version;

	UpgradeAddIntegralHandler(Context context, String version) {
		this.context = context;
		this.version = version;
	}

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
		// The key combines the prefix and the version, so each upgrade version has its own flag.
		// Kept where the launcher (SplashActivity.checkUpgradeIntegral) reads it.
		AppPreferences.getDefaultPrefs()
		.edit().putString("UPGRADE_ADD_INTEGRAL"+version, "true").commit();
	}
}
