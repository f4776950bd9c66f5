/*
 * Receives the outcome of a phone-number login request and turns each case into UI on the owning
 * activity. The login button is disabled when the request starts and re-enabled on cancel or
 * onMessage. Success stores the login through LoginHelper and opens the loading page. The numbered
 * enterprise cases either run LoginHelper's ent-code handling and then navigate or ask for
 * confirmation, or post a dialog task to the UI thread. The remaining message, warning, prompt and
 * error cases show a dialog with the given text.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import com.talnodex.StringResources;
import com.talnodex.net.RequestTask;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

import org.json.JSONObject;

class PhoneNumberLoginCallback extends com.talnodex.net.user.request.LoginCallback {

    /**
     * Activity that owns the login button and the dialogs; phoneNumber and password are the
     * credentials handed in by the caller.
     */
    final BaseLoginByPhoneNumberActivity activity;
    final String phoneNumber;
    final String password;

    PhoneNumberLoginCallback(BaseLoginByPhoneNumberActivity activity, String phoneNumber, String password) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    @Override
    public void onRequestStart(String uuid, JSONObject request, RequestTask response, boolean isBackground) {
        super.onRequestStart(uuid, request, response, isBackground);
        // 正在登录不允许重复点击登录按钮
        activity.loginButton.setEnabled(false);
    }

    @Override
    public void onCancel(String s, RequestTask response) {
        super.onCancel(s, response);
        // Cancelling and onMessage are the only paths in this class that re-enable the button.
        activity.loginButton.setEnabled(true);
    }

    @Override
    public void onMessage(String s) {
        super.onMessage(s);
        activity.loginButton.setEnabled(true);
    }

    @Override
    public void onLoginSuccess(String uid, LoginResultData data) {
        // Both the typed number and the password are passed on, whereas the third-party flow
        // passes null for the password.
        LoginHelper.onLoginSuccess(activity.context, phoneNumber, password, data);

        UserPageNavigator.openLoading(activity.activity);
    }

    @Override
    public void onMessage2(String msg) {
        activity.showAlertDialog(msg);
    }

    @Override
    public void onLoginFailure() {
        activity.showAlertDialog(com.talnodex.StringResources.getString(R.string.zhanghaobucunzai));
    }

    @Override
    public void onTimeout() {
        activity.showAlertDialog(StringResources.getString(R.string.zhanghaoyijingcunzaiyuhongquanying));
    }

    @Override
    public void onAccountInfo(EntCodeLoginData entCodeData) {
        activity.activity.runOnUiThread(new PhoneNumberAccountInfoNoEnterpriseDialogTask(this));
    }

    @Override
    public void onFirstLogin(EntCodeLoginData entCodeData) {
        // phone holds the response uid; the typed number is passed alongside it and is also used
        // to open the apply-status page.
        String phone = entCodeData.getUid();
        String entCode = entCodeData.getUserEntCode();
        LoginHelper.onEntCodeException(activity.activity, phoneNumber, phone, entCodeData);
        UserPageNavigator.openApplyStatus(activity.activity, phoneNumber, entCode);
    }

    @Override
    public void onSecondLogin(EntCodeLoginData entCodeData) {
        String phone = entCodeData.getUid();
        // 登录异常处理
        LoginHelper.onEntCodeException(activity.activity, phoneNumber, phone, entCodeData);

        // Confirming this dialog runs ConfirmListener, which opens the verification-code check for
        // phoneNumber; the cancel button does nothing.
        activity.showDoubleButtonDialog(StringResources.getString(R.string.ninyijingbeiguanliyuanyaoqing_1),
                StringResources.getString(R.string.quxiao),
                StringResources.getString(R.string.denglu1), new ConfirmListener(this));
    }

    @Override
    public void onThirdLogin(EntCodeLoginData entCodeData) {
        activity.activity.runOnUiThread(new PhoneNumberThirdLoginNoEnterpriseDialogTask(this));
    }

    @Override
    public void onFourthLogin(EntCodeLoginData entCodeData) {
        activity.activity.runOnUiThread(new PhoneNumberFourthLoginNoEnterpriseDialogTask(this));
    }

    @Override
    public void onWarning(String msg) {
        activity.showAlertDialog(msg);
    }

    @Override
    public void onPrompt(String title, String msg) {
        // Single-button titled dialog with no extra click callback.
        activity.showSingleButtonWithTitleDialog(title, msg, StringResources.getString(R.string.queding), null);
    }

    @Override
    public void onError(String msg) {
        activity.showAlertDialog(msg);
    }
}
