/*
 * Turns the search request's HTTP outcome into messages on the activity's uiHandler, so the result
 * is handled on that handler's thread. A failure carries the error text with what 417795, and a
 * success carries the whole ResponseResult with what 417793.
 */
package com.talnodex.im.view.activity;

import android.os.Message;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class PhoneContactSearchCallback extends ResultResponseHandler<JsonElement> {
    final PhoneContactSearchActivity activity;

    PhoneContactSearchCallback(PhoneContactSearchActivity phonecontactsearchactivity) {
        this.activity = phonecontactsearchactivity;
    }

    @Override
    protected void onFailure(int i, boolean flag, String s) {
        // obtainMessage takes a message already targeted at this handler from the shared pool
        // instead of allocating a new one.
        Message message = this.activity.uiHandler.obtainMessage();
        message.obj = s;
        message.what = 417795;
        this.activity.uiHandler.sendMessage(message);
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> responseresult, String s) {
        Message message = this.activity.uiHandler.obtainMessage();
        message.obj = responseresult;
        message.what = 417793;
        this.activity.uiHandler.sendMessage(message);
    }

}
