/*
 * Handles the server's reply to the bind request sent by BindPhoneNumberActivity.bindPhone. On
 * success it completes the login for the bound phone number, and each numbered status shows its
 * own message instead. Statuses 2 and 4 use a one-button dialog, while 3, 5 and 6 use a short
 * toast.
 */
package com.talnodex.user.view.login.loginByThirdPart;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.net.user.request.UserFastLoginCallback;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

class BindAccountCallback extends UserFastLoginCallback {

    final BindPhoneNumberActivity activity;
    /**
     * The number passed to bindPhone, which comes from the activity's stored field rather than a
     * fresh read of the input, so success records exactly what was bound.
     */
    final String phoneNumber;

    BindAccountCallback(BindPhoneNumberActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(String bindId, LoginResultData result) {
        activity.session.setPhoneNumber(phoneNumber);
        // The activity's context and activity references go to the helper and navigator, with null
        // as the third argument of onLoginSuccess.
        LoginHelper.onLoginSuccess(activity.context, phoneNumber, null, result);
        UserPageNavigator.openLoading(activity.activity);
    }

    @Override
    public void onStatus2() {
        activity.showSingleButtonDialog(StringResources.getString(R.string.dangqianshoujihaobushihongquanzhang), StringResources.getString(R.string.queding), null);
    }

    @Override
    public void onStatus3() {
        activity.showToastShort(StringResources.getString(R.string.cizhanghaozaihongquanyingxiaozhongcun));
    }

    @Override
    public void onStatus4() {
        activity.showSingleButtonDialog(StringResources.getString(R.string.yanzhengmacuowu), StringResources.getString(R.string.queding), null);
    }

    @Override
    public void onStatus5() {
        activity.showToastShort(StringResources.getString(R.string.shujugeshicuowu));
    }

    @Override
    public void onStatus6() {
        activity.showToastShort(StringResources.getString(R.string.yijingbangdingguociyingyong));
    }

}
