/*
 * Shows the same one-button no-enterprise hint dialog as the code-verified case.
 * SetPasswordCallback posts it through runOnUiThread when the enterprise-status result arrives.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.TitleHintAlertDialog;

class EntStatusNoEnterpriseDialogRunnable implements Runnable {
	final SetPasswordCallback callback;
	EntStatusNoEnterpriseDialogRunnable(SetPasswordCallback target){
		this.callback=target;
	}
	@Override
	public void run() {
		// The title, message and button strings are identical to the other two no-enterprise
		// runnables.
		new TitleHintAlertDialog(callback.activity.activity,
				StringResources.getString(R.string.dangqianzhanghuwuqiye),
				StringResources.getString(R.string.qingjiaruhuochuangjianqiye),
				StringResources.getString(R.string.queding)
		).show();
	}
}
