/*
 * Turns the result of the code-send request into feedback on CheckVerifyCodeActivity: a toast on
 * success, and a dialog or toast for statuses 2 to 4.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserReqTypeCallback;
import com.talnodex.waiqin.R;

class SendVerifyCodeCallback extends UserReqTypeCallback {
	final CheckVerifyCodeActivity activity;
	SendVerifyCodeCallback(CheckVerifyCodeActivity target){
		this.activity=target;
	}
	@Override
	public void onSuccess() {
		activity.showToastShort(StringResources.getString(R.string.yanzhengmayifasong_qingchashou));
	}
	@Override
	public void onStatus2() {
		// Statuses 2 and 3 share one string; status 2 shows it as a dialog and status 3 as a short
		// toast.
		activity.showAlertDialog(StringResources.getString(R.string.zhanghaoyizaihongquantongzhuce_));
	}
	@Override
	public void onStatus3() {
		activity.showToastShort(StringResources.getString(R.string.zhanghaoyizaihongquantongzhuce_));
	}
	@Override
	public void onStatus4() {
		// Status 4 uses a separate message string.
		activity.showToastShort(StringResources.getString(R.string.shoujihaomaweizhuce_qingzhong));
	}
}
