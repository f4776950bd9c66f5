package com.talnodex.user.view.login.loginByVerifyCode;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserReqTypeCallback;
import com.talnodex.waiqin.R;

/**
 * Outcomes of the code request. An existing account shows a dialog in one case and a toast in
 * another, with the same text.
 */
class SendVerifyCodeCallback extends UserReqTypeCallback {
	final CheckVerifyCodeActivity activity;
	SendVerifyCodeCallback(CheckVerifyCodeActivity target){
		this.activity=target;
	}
	/**
	 * The countdown is already running when this arrives; it is not stopped on any outcome.
	 */
	@Override
	public void onCodeSent() {
		activity.showToastShort(StringResources.string(R.string.yanzhengmayifasong_qingchashou));
	}
	@Override
	public void onAccountExists() {
		activity.showAlertDialog(StringResources.string(R.string.zhanghaoyizaihongquantongzhuce_));
	}
	@Override
	public void onAccountRegistered() {
		activity.showToastShort(StringResources.string(R.string.zhanghaoyizaihongquantongzhuce_));
	}
	@Override
	public void onPhoneNotRegistered() {
		activity.showToastShort(StringResources.string(R.string.shoujihaomaweizhuce_qingzhong));
	}
}
