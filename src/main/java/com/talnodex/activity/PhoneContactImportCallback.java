/*
 * Forwards the result of a contact-import HTTP request to the activity's uiHandler as a Message,
 * so the response is handled on that handler's thread. Success carries the ResponseResult with
 * what 417793. Failure carries the error text with what 417795.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class PhoneContactImportCallback extends ResultResponseHandler<JsonElement> {
    final PhoneContactImportActivity activity;
    PhoneContactImportCallback(PhoneContactImportActivity activity){
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> result,String traceId){
        sendSuccessMessage(result,traceId);
    }
    protected void sendSuccessMessage(ResponseResult<JsonElement> result, String traceId){
        // obtainMessage reuses a pooled Message that is already targeted at uiHandler.
        Message message = activity.uiHandler.obtainMessage();
        message.obj = result;
        message.what = 417793;
        activity.uiHandler.sendMessage(message);
    }

    @Override
    protected void onFailure(int errCode, boolean logout, String desErrMsg){
        // Only desErrMsg is passed on to the handler.
        Message message = activity.uiHandler.obtainMessage();
        message.obj = desErrMsg;
        message.what = 417795;
        activity.uiHandler.sendMessage(message);
    }

}
