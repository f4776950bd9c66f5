/*
 * Receives the server's verdict on a submitted code. On success it opens the LoginByVerifyCode
 * page with the phone and code captured at submit time; otherwise it shows a short toast.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserVerificationCodeCallback;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

class VerifyCodeCheckCallback extends UserVerificationCodeCallback {
	final CheckVerifyCodeActivity activity;
	final String phone;
	final String verifyCode;
	VerifyCodeCheckCallback(CheckVerifyCodeActivity target,String phone,String verifyCode){
		this.activity=target;
		// Both values are kept from submit time, so navigation uses what was checked rather than
		// what the fields hold now.
		this.phone=phone;
		this.verifyCode=verifyCode;
	}
	@Override
	public void onSuccess() {
		UserPageNavigator.openLoginByVerifyCode(activity.activity, phone, verifyCode);
	}

	@Override
	public void onFailure() {
		activity.showToastShort(StringResources.getString(R.string.yanzhengmacuowu));
	}

}
