package com.talnodex.user.view.login.loginByVerifyCode;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.TitleHintAlertDialog;

/**
 * Same dialog as CodeVerifiedNoEnterpriseDialogRunnable, used for the register info outcome; run on the UI
 * thread.
 */
class RegisterInfoNoEnterpriseDialogRunnable implements Runnable {
	final SetPasswordCallback callback;
	RegisterInfoNoEnterpriseDialogRunnable(SetPasswordCallback target){
		this.callback=target;
	}
	@Override
	public void run() {
		new TitleHintAlertDialog(callback.activity.activity,
				StringResources.string(R.string.dangqianzhanghuwuqiye),
				StringResources.string(R.string.qingjiaruhuochuangjianqiye),
				StringResources.string(R.string.queding))
				.show();
	}
}
