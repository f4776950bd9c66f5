/*
 * Maps the results of the password login sent by LoginByVerifyCodeActivity onto the screen.
 * Success saves the login with the encrypted password and opens the loading page. An
 * enterprise-code result is recorded and opens the apply-status page. Three other enterprise
 * outcomes each post the same no-enterprise dialog on the UI thread. The remaining cases show
 * alert dialogs with fixed text or text from the server.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.entity.PhoneLoginResultData;
import com.talnodex.net.user.request.LoginCallback2;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.util.CryptoUtils;
import com.talnodex.waiqin.R;

class SetPasswordCallback extends LoginCallback2 {
    /**
     * The activity supplies the phone, password and context read on success, and also hosts every
     * dialog shown here.
     */
    final LoginByVerifyCodeActivity activity;

    SetPasswordCallback(LoginByVerifyCodeActivity target) {
        this.activity = target;
    }

    @Override
    public void onLoginSuccess(String response, PhoneLoginResultData resultData) {
        // Reads activity.password, which submitPassword set before sending the request, and passes
        // it through CryptoUtils.encrypt before saving.
        LoginHelper.onLoginSuccess(activity.loginContext,activity.phone,CryptoUtils.encrypt(activity.password), resultData);
        UserPageNavigator.openLoading(activity.activity);
    }

    @Override
    public void onVerificationRequired() {
        activity.showAlertDialog(StringResources.getString(R.string.zhanghaobucunzai));
    }

    @Override
    public void onAccountLocked() {
        activity.showAlertDialog(StringResources.getString(R.string.cizhanghuweihongquanyingxiaozhanghao));
    }

    @Override
    public void onCodeVerified(EntCodeLoginData data) {
        // Posted with runOnUiThread so the dialog is built on the main thread;
        // onRegisterInfoReceived and onEntStatusReceived do the same with identical text.
        activity.activity.runOnUiThread(new CodeVerifiedNoEnterpriseDialogRunnable(this));
    }

    @Override
    public void onEntCodeVerified(EntCodeLoginData data) {
        String entCode = data.getUserEntCode();
        String uid = data.getUid();
        // LoginHelper handles the uid and data first, and then the apply-status page opens with
        // the phone and the entCode read above.
        LoginHelper.onEntCodeException(activity.activity, activity.phone, uid, data);
        UserPageNavigator.openApplyStatus(activity.activity, activity.phone, entCode);
    }

    @Override
    public void onRegisterInfoReceived(EntCodeLoginData data) {
        activity.activity.runOnUiThread(new RegisterInfoNoEnterpriseDialogRunnable(this));
    }

    @Override
    public void onEntStatusReceived(EntCodeLoginData data) {
        activity.activity.runOnUiThread(new EntStatusNoEnterpriseDialogRunnable(this));
    }

    @Override
    public void onLoginFailed() {
        // A failed login is reported with a fixed message, while the warning, notice and error
        // cases below show the server's text as given.
        activity.showAlertDialog(StringResources.getString(R.string.yanzhengmacuowu));
    }

    @Override
    public void onWarning(String message) {
        activity.showAlertDialog(message);
    }

    @Override
    public void onAlert(String title, String message) {
        // The server's title and message are shown with a single confirm button, and null is
        // passed for the last argument.
        activity.showSingleButtonWithTitleDialog(title, message,
                StringResources.getString(R.string.queding), null);
    }

    @Override
    public void onNotice(String message) {
        activity.showAlertDialog(message);
    }

    @Override
    public void onError(String message) {
        activity.showAlertDialog(message);
    }
}
