/*
 * Turns an HTTP reply for the contact-info screen into messages for the activity's uiHandler, so
 * the outcome is handled on that handler's thread. Both outcomes are logged under the
 * "ContactInfoActivity" tag before a pooled message is sent.
 */
package com.talnodex.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class ContactInfoHttpCallback extends ResultResponseHandler<JsonElement> {
    final ContactInfoActivity activity;

    ContactInfoHttpCallback(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> object, String rawResponse) {
        // The raw cast only drops the generic type; handleSuccess receives the same object.
        handleSuccess((ResponseResult)object, rawResponse);
    }

    protected void handleSuccess(ResponseResult<JsonElement> bean, String response) {
        Logger.info("ContactInfoActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_)
                + bean.toString());
        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = response;
        // Success sends the raw response text with code 417793; the parsed bean is only logged.
        msg.what = 417793;
        activity.uiHandler.sendMessage(msg);
    }

    @Override
    protected void onFailure(int statusCode, boolean onReqError, String error) {
        Logger.info("ContactInfoActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_)
                + statusCode);
        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = error;
        // Failure sends the error text with code 417795; the status code is only logged.
        msg.what = 417795;
        activity.uiHandler.sendMessage(msg);
    }
}
