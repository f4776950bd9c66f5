/*
 * Routes the outcome of an enterprise-code request for one account back to ApplyStatusActivity.
 * With no application it shows a toast. When a user is found, it records the login for that
 * account and opens the loading page. The first and second steps show fixed toasts, and the third
 * shows a status message with the enterprise name.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.net.user.request.EntCodeCallback;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.waiqin.R;

class JoinApplyCallback extends EntCodeCallback {

    final ApplyStatusActivity activity;
    final String account;

    JoinApplyCallback(ApplyStatusActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onNone() {
        activity.showToastShort(StringResources.getString(R.string.ninhaimeiyoushenqingguoqiye));
    }

    @Override
    public void onUserFound(LoginResultData resultData) {
        // The password argument is null, so the login is recorded from the account and resultData
        // alone.
        LoginHelper.onLoginSuccess(activity.context, account, null, resultData);
        UserPageNavigator.openLoading(activity.activity);
    }

    @Override
    public void onFirstStep(String entName) {
        activity.showToastShort(StringResources.getString(R.string.ninyijingbeiguanliyuanyichuqi));
    }

    @Override
    public void onSecondStep(String entName) {
        activity.showToastShort(StringResources.getString(R.string.qingdengdaiguanliyuanshenpi));
    }

    @Override
    public void onThirdStep(String entName) {
        activity.showStatusMessage(entName);
    }
}
