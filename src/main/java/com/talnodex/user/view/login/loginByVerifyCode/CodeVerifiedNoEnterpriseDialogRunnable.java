package com.talnodex.user.view.login.loginByVerifyCode;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.TitleHintAlertDialog;

/**
 * Shows the no-enterprise dialog with one confirm button; it must run on the UI thread.
 */
class CodeVerifiedNoEnterpriseDialogRunnable implements Runnable {
	final SetPasswordCallback callback;
	CodeVerifiedNoEnterpriseDialogRunnable(SetPasswordCallback target){
		this.callback=target;
	}
	@Override
	public void run() {
		new TitleHintAlertDialog(callback.activity.activity,
				StringResources.string(R.string.dangqianzhanghuwuqiye),
				StringResources.string(R.string.qingjiaruhuochuangjianqiye),
				StringResources.string(R.string.queding)
		).show();
	}
}
