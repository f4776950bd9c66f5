/*
 * Sends a phone login and turns the server's result tag into one LoginCallback2 call. requestLogin
 * builds and runs the request, and dispatchResult, overridden from NetRequest, then receives the
 * response. Gson parses dataEl only for the tags that carry a payload.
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
import com.talnodex.net.user.entity.PhoneLoginResultData;
import com.talnodex.waiqin.R;

/**
 * 登录请求
 */
public class LoginRequest2 extends NetRequest {

	@Override
	protected void dispatchResult(NetListener u, String tag, JsonElement dataEl, String data, String extra) {
		// The listener must be a LoginCallback2; any other NetListener makes this cast throw
		// ClassCastException.
		LoginCallback2 l = (LoginCallback2) u;
		Gson gson;
		if ("-2".equals(tag)) {// 登录失败
			l.onLoginFailed();
		} else if ("0".equals(tag)) {// 登录成功
			gson = new Gson();
			// A successful login passes both the raw response text and the parsed object, so
			// callers can keep the original JSON.
			l.onLoginSuccess(data, gson.fromJson(dataEl, PhoneLoginResultData.class));
		} else if ("3".equals(tag)) {// 需手机验证
			l.onVerificationRequired();
		} else if ("4".equals(tag)) {// 账户冻结
			l.onAccountLocked();
		} else if ("5".equals(tag)) {// 手机验证通过
			gson = new Gson();
			l.onCodeVerified(gson.fromJson(dataEl, EntCodeLoginData.class));
		} else if ("6".equals(tag)) {// 企业码验证通过
			gson = new Gson();
			l.onEntCodeVerified(gson.fromJson(dataEl, EntCodeLoginData.class));
		} else if ("8".equals(tag)) {//企业码不存在
			gson = new Gson();
			l.onRegisterInfoReceived(gson.fromJson(dataEl, EntCodeLoginData.class));
		} else if ("9".equals(tag)) {//根据企业码查询企业信息 成功
			gson = new Gson();
			l.onEntStatusReceived(gson.fromJson(dataEl, EntCodeLoginData.class));
		} else if ("-4".equals(tag)) {
			l.onWarning(extra);
		} else if ("10".equals(tag)) {// 企业过期，需升级6.0
			// Tag 10 ignores extra and shows two fixed string resources as the title and the
			// message.
			l.onAlert(StringResources.getString(R.string.qingqiyeguanliyuanshengji),
					StringResources.getString(R.string.nindeqiyeshengjidao6_0));
		} else if ("11".equals(tag)) {// 企业是试用级，需升级
			l.onNotice(extra);
		} else if ("-5".equals(tag)) {
			// A tag outside this chain, such as 1 or 7, triggers no callback at all, so the caller
			// gets no notice.
			l.onError(extra);
		}
	}

	/**
	 * Sends telPhone, password and verificationCode to the verification-code login URL; Listener
	 * receives the outcome through dispatchResult.
	 */
	public static void requestLogin(final Activity act, final String telPhone, final String password, final String verificationCode, final LoginCallback2 Listener) {
		new LoginRequest2().setActivity(act).setUrl(ApiConfig.verificationCodeLoginUrl()).setListener(Listener).addParam("telPhone", telPhone).addParam("password", password)
				.addParam("verificationCode", verificationCode).execute();
	}

}
