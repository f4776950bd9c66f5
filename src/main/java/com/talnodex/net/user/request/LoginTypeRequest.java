/*
 * Logs in by account and login type, mapping each result code to a LoginTypeCallback method. send
 * passes account and type to ApiConfig.fastLoginUrl() and executes. The dispatch matches
 * LoginRequest for most codes but differs in three places: success parses AccountLoginResultData,
 * "-4" sends data to onMessage3, and "-5" reports resource text through onWarning rather than an
 * error method.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.user.entity.AccountLoginResultData;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.waiqin.R;

/**
 * 根据登录类型登录
 */
public class LoginTypeRequest extends NetRequest {

    @Override
    protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
        // The cast throws ClassCastException unless the listener is a LoginTypeCallback.
        LoginTypeCallback callback = (LoginTypeCallback) listener;

        if ("0".equals(code)) {
            // The whole response is parsed as AccountLoginResultData and passed along with the
            // server message.
            callback.onLoginSuccess(message, new Gson().fromJson(response, AccountLoginResultData.class));
        } else if ("2".equals(code)) {
            // handled by the listener base class
            callback.onMessage(message);
        }else if ("3".equals(code)) {
            callback.onLoginFailure();
        } else if ("4".equals(code)) {
            callback.onTimeout();
        } else if ("5".equals(code)) {
            // Codes "5" to "9" share one EntCodeLoginData parse, and only the target method
            // changes. For example, "9" goes to onFourthLogin.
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
            // Unlike in LoginRequest, the data string for this code goes to onMessage3, not to
            // onWarning.
            callback.onMessage3(data);
        } else if ("10".equals(code)) {
            // Both strings are local resources; the server message is ignored.
            callback.onPrompt(StringResources.getString(R.string.qingqiyeguanliyuanshengji),
					StringResources.getString(R.string.nindeqiyeshengjidao6_0));
        } else if("-5".equals(code)) {
            // The same resource text that LoginRequest sends to onError arrives here through
            // onWarning.
            callback.onWarning(StringResources.getString(R.string.hongquanwaiqinbunengdenglu));
        }

    }

    public static void send(Activity activity, String account, String type, LoginTypeCallback callback) {
        LoginTypeRequest request = new LoginTypeRequest();
        request.setActivity(activity).setUrl(ApiConfig.fastLoginUrl())
                .setListener(callback)
                .addParam("account", account)
                .addParam("type", type)
                .execute();
    }
}
