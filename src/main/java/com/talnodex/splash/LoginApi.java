/*
 * Sends the login-related server calls. Each public method builds or takes a JSON body and passes
 * it with a URL to sendRequest. sendRequest posts the body as form field "userStr" through the
 * application's HTTP client, with a SplashLoginHandler bound to this object. Offline, nothing is
 * posted; a message with what 417796 goes to the constructor's handler instead, and the returned
 * task is null.
 */
package com.talnodex.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.log.Logger;
import com.talnodex.util.DateFormatHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi {

    private Context context;
    /**
     * Receives the no-network message from sendRequest.
     */
    Handler handler;

    public LoginApi(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 请求短信验证码
     *
     * @param account 账号
     * @param reqType 验证码请求类型
     */
    public void requestSmsCode(String account, String reqType) {
        JSONObject requestBody = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever fields
        // were added.
        try {
            requestBody.put("account", account);
            requestBody.put("reqType", reqType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The SMS and validation calls pass a bare path, while login and logout prepend a base URL
        // from ApiConfig.
        sendRequest(requestBody, "userlogin/sendSmsCode.do");
    }

    /**
     * 验证短信验证码
     *
     * @param account          账号
     * @param verificationCode 验证码
     * @param invitationCode   邀请码
     */
    public void verifySmsCode(String account, String verificationCode, String invitationCode) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("account", account);
            requestBody.put("verificationCode", verificationCode);
            requestBody.put("invitationCode", invitationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest(requestBody, "userlogin/checkSmsCode.do");
    }

    /**
     * 登录远程请求
     */
    public RequestTask login(JSONObject requestBody) {
        // Returns the task from sendRequest, or null when no network is available.
        return sendRequest(requestBody, ApiConfig.getCommonApiUrl() + "user/login.do");
    }

    /**
     * 登录校验请求
     */
    public RequestTask loginValidate(JSONObject requestBody) {
        return sendRequest(requestBody, "userlogin/loginValidate.do");
    }

    /**
     * 登出请求
     */
    public void logout(JSONObject requestBody) {
        sendRequest(requestBody, ApiConfig.getEntApiUrl() + "user/logout.do");
    }

    private RequestTask sendRequest(JSONObject requestBody, String urlApi) {
        RequestTask requestTask = null;
        String url = urlApi;

        // The network check comes first, so the body is only serialized and logged when a request
        // will actually be sent.
        if (DateFormatHelper.isNetworkAvailable(context)) {
            String param = requestBody.toString();
            Logger.info("Test", ApiConfig.getVersionedBaseUrl() + ", 请求: " + url);
            AppHttpClient httpClient = SOSApplication.getAppDataHelper();
            RequestParams requestParams = new RequestParams("userStr", param);
            requestTask = httpClient.post(context, url, requestParams,
                    new SplashLoginHandler(this));
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 417796;
            handler.sendMessage(msg);
        }

        return requestTask;
    }
}
