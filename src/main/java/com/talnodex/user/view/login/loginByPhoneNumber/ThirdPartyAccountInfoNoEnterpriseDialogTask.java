/*
 * Runnable that shows a TitleHintAlertDialog built from three string resources, owned by the
 * activity behind the stored third-party login callback.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.TitleHintAlertDialog;

class ThirdPartyAccountInfoNoEnterpriseDialogTask implements Runnable {
    final ThirdPartyLoginCallback thirdPartyCallback;

    ThirdPartyAccountInfoNoEnterpriseDialogTask(ThirdPartyLoginCallback thirdPartyCallback) {
        this.thirdPartyCallback = thirdPartyCallback;
    }

    @Override
    public void run() {
        // Posted by the third-party onAccountInfo through runOnUiThread, so the dialog is built
        // and shown on the main thread.
        new TitleHintAlertDialog(thirdPartyCallback.activity.activity,
                com.talnodex.StringResources.getString(R.string.dangqianzhanghuwuqiye),
                com.talnodex.StringResources.getString(R.string.qingjiaruhuochuangjianqiye),
                StringResources.getString(R.string.queding)).show();
    }
}
