/*
 * Sends a request to join an enterprise and maps the result tag onto a RegisterCallback method.
 * Only the tag decides the outcome, and no response payload is parsed.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

/**
 * 申请加入企业的请求
 */
public class RegisterRequest extends NetRequest {

	/**
	 * Only tags 0, 2, 3, 4 and 5 reach a callback; any other tag, error codes included, is dropped
	 * silently.
	 */
	@Override
	protected void dispatchResult(NetListener u, String tag, JsonElement dataEl, String data,String extra) {
		RegisterCallback l = (RegisterCallback) u;
		if ("0".equals(tag)) {// 申请成功
			l.onApplySuccess();
		} else if ("2".equals(tag)) {// 申请加入了已关闭的企业
			l.onEntClosed();
		} else if ("3".equals(tag)) {// 申请加入了过期的企业
			l.onEntExpired();
		} else if ("4".equals(tag)) {// 申请加入了正在试用的企业
			l.onEntOnTrial();
		} else if ("5".equals(tag)) {// 重复申请
			l.onApplyRepeated();
		}
	}

	/**
	 * deptCode is added after userRemark. The listener must be a RegisterCallback, or the cast in
	 * dispatchResult fails.
	 */
	public static void requestRegister(Activity act, String telPhone, String userName, String userEntCode, String deptCode,
			String userRemark, final RegisterCallback resultHandler) {
		new RegisterRequest().setActivity(act).setUrl(ApiConfig.remindJoinEntUrl()).setListener(resultHandler).addParam("telPhone", telPhone).addParam("userName", userName)
				.addParam("userEntCode", userEntCode).addParam("userRemark", userRemark).addParam("deptCode", deptCode).execute();
	}
}
