/*
 * Logs in with a phone number and password and turns the server's result code into one
 * LoginCallback method. send adds telPhone and password and executes against ApiConfig.loginUrl().
 * dispatchResult compares the code with a fixed chain of string literals. Codes "0" and "5" to "9"
 * also parse the response JSON with Gson, while "10" and "-5" build their text from string
 * resources instead of the server payload. Codes are matched exactly, so "00" or any unlisted code
 * calls nothing.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.waiqin.R;

/**
 * 用户登录
 */
public class LoginRequest extends NetRequest {

    @Override
    protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
        // The cast throws ClassCastException unless the listener is a LoginCallback.
        LoginCallback callback = (LoginCallback) listener;

        if ("0".equals(code)) {
            // The server message travels alongside the parsed LoginResultData. A new Gson instance
            // is created for each parse.
            callback.onLoginSuccess(message, new Gson().fromJson(response, LoginResultData.class));
        } else if ("2".equals(code)) {
            // The data field, not message, is what reaches onMessage2.
            callback.onMessage2(data);
        } else if ("3".equals(code)) {
            callback.onLoginFailure();
        } else if ("4".equals(code)) {
            callback.onTimeout();
        } else if ("5".equals(code)) {
            // Codes "5" through "9" all parse the same EntCodeLoginData shape and differ only in
            // which method receives it. For example, code "7" reaches onSecondLogin.
            callback.onAccountInfo(new Gson().fromJson(response, EntCodeLoginData.class));
        } else if ("6".equals(code)) {
            callback.onFirstLogin(new Gson().fromJson(response, EntCodeLoginData.class));
        } else if ("7".equals(code)) {
            callback.onSecondLogin(new Gson().fromJson(response, EntCodeLoginData.class));
        } else if ("8".equals(code)) {
            callback.onThirdLogin(new Gson().fromJson(response, EntCodeLoginData.class));
        } else if ("9".equals(code)) {
            callback.onFourthLogin(new Gson().fromJson(response, EntCodeLoginData.class));
        } else if ("-4".equals(code)) {
        	// Code "-4" forwards the raw data string as the warning content.
        	callback.onWarning(data);
    	} else if ("10".equals(code)) {
            // Title and message both come from local string resources, so any server message for
            // code "10" is dropped.
            callback.onPrompt(StringResources.getString(R.string.qingqiyeguanliyuanshengji),
					StringResources.getString(R.string.nindeqiyeshengjidao6_0));
        } else if ("-5".equals(code)) {
            // The text is fixed resource text again; the server-provided message is not used.
            callback.onError(StringResources.getString(R.string.hongquanwaiqinbunengdenglu));
        }
    }

    public static void send(Activity activity,
                            String telPhone,
                            String password,
                            LoginCallback callback) {
        LoginRequest request = new LoginRequest();
        request.setActivity(activity).setUrl(ApiConfig.loginUrl())
                .setListener(callback)
                .addParam("telPhone", telPhone)
                .addParam("password", password)
                .execute();
    }
}
