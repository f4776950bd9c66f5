/*
 * Runnable that shows a TitleHintAlertDialog built from three string resources, owned by the
 * activity behind the stored phone-number login callback.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.TitleHintAlertDialog;

class PhoneNumberFourthLoginNoEnterpriseDialogTask implements Runnable {
    final PhoneNumberLoginCallback loginCallback;

    PhoneNumberFourthLoginNoEnterpriseDialogTask(PhoneNumberLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        // Posted by onFourthLogin through runOnUiThread, so the dialog is built and shown on the
        // main thread.
        new TitleHintAlertDialog(loginCallback.activity.activity,
                StringResources.getString(R.string.dangqianzhanghuwuqiye),
                StringResources.getString(R.string.qingjiaruhuochuangjianqiye),
                StringResources.getString(R.string.queding)).show();
    }
}
