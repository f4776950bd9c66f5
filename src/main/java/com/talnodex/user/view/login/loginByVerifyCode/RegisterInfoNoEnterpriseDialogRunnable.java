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
				StringResources.getString(R.string.dangqianzhanghuwuqiye),
				StringResources.getString(R.string.qingjiaruhuochuangjianqiye),
				StringResources.getString(R.string.queding))
				.show();
	}
}
