package com.talnodex.net;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.net.RequestTask;

import org.json.JSONObject;

/**
 * Desc: 网络请求结果监听器
 */
public  class NetListener {

	/**
	 * 网络请求开始
	 * @param url
	 * @param paramJson
	 * @param task
	 * @param isShowLoadingBar
	 */
	void onRequestStart(String url, JSONObject paramJson,
			RequestTask task, boolean isShowLoadingBar) {
	}

	/**
	 * 网络请求取消
	 * @param url
	 * @param task
	 */
	void onCancel(String url, RequestTask task){};

	/**
	 * 请求结果返回，在这里你还可以自己分发返回结果
	 * 
	 * @param response
	 */
	void onResponse(ResponseResult<JsonElement> response,String url) {
		
	}

	/**
	 * 请求错误信息
	 * 
	 * @param statusCode
	 * @param isSessionTimeOut
	 * @param responseString
	 */
	void onError(int statusCode, boolean isSessionTimeOut,
			String responseString) {
	}

	/**
	 * 请求返回的消息
	 * 
	 * @param message
	 */
	void onMessage(String message) {
	}
	
	/**
	 * 服务器给UI报错请求结果码为"-1"
	 * @param msg
	 */
	void onErrorMessage(String url, String msg) {
	}
	
	/**
	 * 服务器给UI通知请求结果码为"1"
	 * @param msg
	 */
	void onNoticeMessage(String url, String msg) {
	}
}
