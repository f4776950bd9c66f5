/*
 * Shows a one-button hint dialog with a fixed title, message and confirm text on the login
 * activity. SetPasswordCallback posts it through runOnUiThread when the code-verified result
 * arrives.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.TitleHintAlertDialog;

class CodeVerifiedNoEnterpriseDialogRunnable implements Runnable {
	final SetPasswordCallback callback;
	CodeVerifiedNoEnterpriseDialogRunnable(SetPasswordCallback target){
		this.callback=target;
	}
	@Override
	public void run() {
		// The dialog is attached to the base class's activity reference held by the login screen.
		new TitleHintAlertDialog(callback.activity.activity,
				StringResources.getString(R.string.dangqianzhanghuwuqiye),
				StringResources.getString(R.string.qingjiaruhuochuangjianqiye),
				StringResources.getString(R.string.queding)
		).show();
	}
}
