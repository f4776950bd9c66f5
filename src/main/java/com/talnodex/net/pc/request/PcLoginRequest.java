/*
 * Sends the PC key and OS type name to the quick-mark url and calls onPcLogin when the result code
 * is "0".
 */
package com.talnodex.net.pc.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

/**
 * Desc:  PC登录确认请求操作
 */
public class PcLoginRequest extends NetRequest {
	
	@Override
	protected void dispatchResult(NetListener listener, String result,
			JsonElement resultData, String message, String fullResult) {
		// startPcLogin supplies the listener type this cast needs.
		PcLoginListener pcLoginListener = (PcLoginListener)listener;
		if("0".equals(result)){
			pcLoginListener.onPcLogin();
		}
	}


	/**
	 * 确认PC登录
	 */
	public static void startPcLogin(Activity activity,
			String pcKey,String osTypeName, PcLoginListener listener) {
		// A null or empty pcKey or osTypeName is left out of the sent JSON.
		new PcLoginRequest().setActivity(activity)
				.setListener(listener).setUrl(ApiConfig.setPcQuickMarkInfoUrl())
				.addParam("pcKey", pcKey).addParam("osTypeName", osTypeName)
				.execute();
	}
}
