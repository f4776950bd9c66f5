/*
 * Sends a request with no parameters to the PC logout url and calls onPcConfirm when the result
 * code is "0".
 */
package com.talnodex.net.pc.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

/**
 * Desc:  PC退出确认请求操作
 */
public class PcConfirmRequest extends NetRequest {
	
	@Override
	protected void dispatchResult(NetListener listener, String result,
			JsonElement resultData, String message, String fullResult) {
		// startPcConfirm supplies the listener type this cast needs.
		PcConfirmListener pcConfirmListener = (PcConfirmListener)listener;
		if("0".equals(result)){
			pcConfirmListener.onPcConfirm();
		}
	}


	/**
	 * 退出确认
	 */
	public static void startPcConfirm(Activity activity,
			PcConfirmListener listener) {
		// No params are added, so execute sends {} under the default key.
		new PcConfirmRequest().setActivity(activity)
				.setUrl(ApiConfig.pcLoginOutUrl())
				.setListener(listener)
				.execute();
	}
}
