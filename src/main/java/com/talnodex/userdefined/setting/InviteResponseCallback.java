/*
 * Turns an HTTP result into a Message on PersonalInviteActivity's uiHandler, so that the handler
 * code runs on that handler's thread and not in the callback.
 */
package com.talnodex.userdefined.setting;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class InviteResponseCallback extends ResultResponseHandler{

    final PersonalInviteActivity activity;

    InviteResponseCallback(PersonalInviteActivity activity)
    {
        this.activity = activity;
    }

	@Override
	protected void onSuccess(Object result, String content)
	{
		postResult((ResponseResult<JsonElement>) result, content);
	}
	
	/**
	 * Puts the result object, not the content string, into msg.obj under code 417793, so the
	 * receiving handler has to cast it back to a ResponseResult.
	 */
	protected void postResult(ResponseResult<JsonElement> result, String content)
	{
		Message msg = activity.uiHandler.obtainMessage();
		msg.obj = result;
    	msg.what = 417793;
    	activity.uiHandler.sendMessage(msg);
	}
	
	/**
	 * On failure, the raw result string goes out under code 417795, and the status code is
	 * discarded.
	 */
	@Override
	protected void onFailure(int statusCode, boolean e,String result)
	{
		Message msg = activity.uiHandler.obtainMessage();
		msg.obj = result;
		msg.what = 417795;
        activity.uiHandler.sendMessage(msg);
	}
}
