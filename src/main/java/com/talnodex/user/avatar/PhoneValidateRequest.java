/*
 * Sends the login validation request for the current user's phone, or tells the handler at once
 * when no network is available.
 */
package com.talnodex.user.avatar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.util.DateFormatHelper;

public class PhoneValidateRequest {
    public static final RequestTask sendValidateRequest(Context context, Handler handler) {
        RequestTask requestTask = null;
        // Offline, no request is made: message 417796 goes to the handler and null is returned, so
        // callers must allow for a null task.
        if (DateFormatHelper.isNetworkAvailable(context)) {
            RequestParams requestParams = new RequestBuilder().put("telPhone", UserInfo.getUserInfo().getTelPhone()).buildUserStr();
            // Replies come back through ValidateResponseHandler as message 417793 or 417795.
            requestTask = SOSApplication.getAppDataHelper().sendRequest(context, ApiConfig.loginValidateUrl(), requestParams, new ValidateResponseHandler(handler));
            return requestTask;
        }
        Message message = handler.obtainMessage();
        message.what = 417796;
        handler.sendMessage(message);
        return requestTask;
    }
}
