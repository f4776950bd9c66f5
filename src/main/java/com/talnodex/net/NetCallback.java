/*
 * Receives the HTTP outcome for one NetRequest and routes it to that request's listener. On
 * success it posts a UI-thread notification, calls onResponse, then branches on the result code.
 * On failure it posts a UI-thread notification and calls onError.
 */
package com.talnodex.net;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class NetCallback extends ResultResponseHandler<JsonElement> {

	final NetRequest request;
	final Activity activity;

	NetCallback(NetRequest request, Activity activity) {
		this.request = request;
		this.activity = activity;
	}

	@Override
	protected void onSuccess(ResponseResult<JsonElement> response, String url) {
		
		final ResponseResult<JsonElement> responseResult = response;
		
		handleResponse(responseResult, url);
	}

	protected void handleResponse(ResponseResult<JsonElement> response,
			String url) {
		
		if(activity != null){
			activity.runOnUiThread(new SuccessNotifyTask(NetCallback.this,url));
		}
		
		if(request.mListener != null){
			request.mListener.onResponse(response, url);
		}
		
		String result = response.getResult();
		JsonElement resultData = response.getConvertedData();
		String message = response.getDesc();
		
		// Example: result "-1" toasts the description, "1" toasts it as a notice, and any other
		// code, such as "0", goes to the request subclass.
		if ("-1".equals(result)){
			if(request.mListener != null){
				request.mListener.onErrorMessage(url, message);
			}
		} else if ("1".equals(result)){
			if(request.mListener != null){
				request.mListener.onNoticeMessage(url, message);
			}
		} else if (request.mListener != null){
			// The url fills the fourth dispatchResult slot and the description fills the fifth.
			request.dispatchResult(request.mListener, result, resultData, url,message);
		}
	}
	
	@Override
    protected void onFailure(int statusCode, boolean isSessionTimeOut, String responseString) {
		
		if(activity != null){
			activity.runOnUiThread(new FailureNotifyTask(NetCallback.this,responseString));
		}
		
		if(request.mListener != null){
			request.mListener.onError(statusCode, isSessionTimeOut, responseString);
		}
	}

	

}
