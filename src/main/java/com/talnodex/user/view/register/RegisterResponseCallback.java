/*
 * Handles the reply to the registration request sent by RegisterActivity. On success it stores the
 * IM login id, the IM password and an MD5 hash of the typed password on the activity's Guest. It
 * then hands the number, the hash and the response to LoginHelper, opens the create-enterprise
 * page with the new uid and closes the register page. Other statuses show a message and leave the
 * form open; status 2 offers a dialog that can lead to login.
 */
package com.talnodex.user.view.register;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.RegisterResultData;
import com.talnodex.net.user.request.UserVerifyLoginCallback;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.util.CryptoUtils;
import com.talnodex.waiqin.R;

class RegisterResponseCallback extends UserVerifyLoginCallback {
    final RegisterActivity activity;
    final String password;
    final String phoneNumber;

    RegisterResponseCallback(RegisterActivity activity, String password, String phoneNumber) {
        this.activity = activity;
        this.password = password;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(RegisterResultData response) {
        String uid = response.getUid();
        final String passwordMD5;
        // The hash, not the typed password, is what goes to Guest and to LoginHelper.
        passwordMD5 = CryptoUtils.md5(password);
        String imLoginId = response.getImLoginId();
        String imLoginPwd = response.getImLoginPwd();
        activity.userInfo.setImLoginId(imLoginId);
        activity.userInfo.setImLoginPwd(imLoginPwd);
        activity.userInfo.setPasswordMD5(passwordMD5);
        LoginHelper.onRegisterSuccess(activity.context, phoneNumber, passwordMD5, response);
        UserPageNavigator.navigateToCreateEnt(activity.activity, phoneNumber, null, uid);
        // Finishing after navigation removes the form, so going back from the create-enterprise
        // page does not return to it.
        activity.finish();
    }

    @Override
    public void onStatus2() {
        // The right button opens login with this number prefilled, through
        // ExistingAccountDialogListener.
        activity.showDoubleButtonDialog(
                StringResources.getString(R.string.dangqianzhanghaoyicunzai),
                StringResources.getString(R.string.quxiao),
                StringResources.getString(R.string.lijidenglu),
                new ExistingAccountDialogListener(this)
        );
    }

    @Override
    public void onStatus3() {
        activity.showToastShort(StringResources.getString(R.string.zaihongquanyingxiaozhongcunzaicizhang));
    }

    @Override
    public void onStatus4() {
        activity.showToastShort(StringResources.getString(R.string.yanzhengmacuowu));
    }

    @Override
    public void onStatus5() {
        activity.showToastShort(StringResources.getString(R.string.tijiaodeshujugeshicuowu));
    }

    @Override
    public void onStatus6() {
        activity.showToastShort(StringResources.getString(R.string.zhuceguochengchucuo_qingzhongshi));
    }
}
