/*
 * Handles the result of logging in with an authorized social platform account. Success stores the
 * login under the returned phone number with no password and opens the loading page; failure opens
 * the bind-phone page for the same platform. The enterprise cases either run LoginHelper's
 * ent-code handling with the activity's account and the returned uid before navigating, or post a
 * dialog task to the UI thread. The remaining cases show a dialog with the given text.
 */
package com.talnodex.user.view.login.loginByPhoneNumber;

import cn.sharesdk.framework.Platform;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.AccountLoginResultData;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.request.LoginTypeCallback;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

class ThirdPartyLoginCallback extends LoginTypeCallback {
    final BaseLoginByPhoneNumberActivity activity;
    /**
     * Kept so that a failed login can hand the same platform to the bind-phone page.
     */
    final Platform platform;

    ThirdPartyLoginCallback(BaseLoginByPhoneNumberActivity activity, Platform platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        // Unlike the phone flow, this callback dismisses the progress dialog instead of touching
        // the login button.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onLoginSuccess(String uid, AccountLoginResultData data) {
        LoginHelper.onLoginSuccess(activity.context, data.getTelPhone(), null, data);

        UserPageNavigator.openLoading(activity.activity);
    }

    @Override
    public void onLoginFailure() {
        UserPageNavigator.openBindPhone(activity.activity, platform);
    }

    @Override
    public void onTimeout() {
        activity.showAlertDialog(StringResources.getString(R.string.gaizhanghaoweihongquanyingxiaozhanghao));
    }

    @Override
    public void onAccountInfo(EntCodeLoginData entCodeData) {
        activity.activity.runOnUiThread(new ThirdPartyAccountInfoNoEnterpriseDialogTask(this));
    }

    @Override
    public void onFirstLogin(EntCodeLoginData entCodeData) {
        String phone = entCodeData.getTelPhone();
        String entCode = entCodeData.getUserEntCode();
        String uid = entCodeData.getUid();
        LoginHelper.onEntCodeException(activity.activity, activity.account, uid, entCodeData);
        // Apply status is opened with the returned phone number, not with the activity's account.
        UserPageNavigator.openApplyStatus(activity.activity, phone, entCode);
    }

    @Override
    public void onSecondLogin(EntCodeLoginData entCodeData) {
        String phone = entCodeData.getTelPhone();
        String uid = entCodeData.getUid();
        LoginHelper.onEntCodeException(activity.activity, activity.account, uid, entCodeData);
        // Opens the verification-code check directly with the returned phone number, where the
        // phone flow first asks for confirmation.
        UserPageNavigator.openCheckVerifyCode(activity.activity, phone);
    }

    @Override
    public void onThirdLogin(EntCodeLoginData entCodeData) {
        activity.activity.runOnUiThread(new ThirdPartyThirdLoginNoEnterpriseDialogTask(this));
    }

    @Override
    public void onFourthLogin(EntCodeLoginData entCodeData) {
        activity.activity.runOnUiThread(new ThirdPartyFourthLoginNoEnterpriseDialogTask(this));
    }

    @Override
    public void onMessage3(String msg) {
        activity.showAlertDialog(msg);
    }

    @Override
    public void onPrompt(String title, String msg) {
        activity.showSingleButtonWithTitleDialog(title, msg, StringResources.getString(R.string.queding), null);
    }

    @Override
    public void onWarning(String msg) {
        activity.showAlertDialog(msg);
    }
}
