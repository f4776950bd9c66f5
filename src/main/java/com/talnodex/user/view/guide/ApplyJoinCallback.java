/*
 * Turns each outcome of the register-and-apply request from RegisterAndApplyJoinEntActivity into a
 * page change, a dialog or a toast. Success records the uid and password on the activity's
 * registerInfo, completes registration through LoginHelper and opens the apply-status page. An
 * existing account is logged in and sent to the main page. The status callbacks only inform the
 * user, and the onStatus2 dialog hands its buttons to ApplyCompleteDialogListener, which reads
 * activity and entCode from this object.
 */
package com.talnodex.user.view.guide;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.net.user.entity.RegisterResultData;
import com.talnodex.net.user.request.UserRegisterPasswordCallback;
import com.talnodex.user.avatar.LoginHelper;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.util.CryptoUtils;
import com.talnodex.waiqin.R;

class ApplyJoinCallback extends UserRegisterPasswordCallback {

    final String                             mobile;
    final RegisterAndApplyJoinEntActivity    activity;
    final String                             entCode;
    final String                             remark;

    ApplyJoinCallback(RegisterAndApplyJoinEntActivity activity, String mobile,
                              String entCode, String remark) {
        this.activity = activity;
        this.mobile = mobile;
        this.entCode = entCode;
        this.remark = remark;
    }

    // 申请成功
    @Override
    public void onSuccess(RegisterResultData data) {
        // The stored password is the encrypted mobile number, not anything the user typed; the
        // same value is computed again for LoginHelper below.
        String pwd = CryptoUtils.encrypt(mobile);

        activity.registerInfo.setUid(data.getUid());
        activity.registerInfo.setPasswordMD5(pwd);

        // 需要跳转到申请查看页面
        LoginHelper.onRegisterSuccess(activity.context, entCode, CryptoUtils.encrypt(mobile), data);
        UserPageNavigator.openApplyStatus(activity.activity, entCode, remark);
    }

    @Override
    public void onExists(String error, LoginResultData loginData) {
        // The server returned login data instead of a new account, so the user is signed straight
        // in and the main page opens on the fragment named IMFragment.
        LoginHelper.onLoginSuccess(activity.context, entCode, CryptoUtils.encrypt(mobile), loginData);
        UserPageNavigator.openMainFragment(activity.activity, "IMFragment");
    }

    // 手机号已注册
    @Override
    public void onStatus2() {
        activity.showDoubleButtonDialog(StringResources.getString(R.string.dangqianshoujihaoyizhuce_qing),
                StringResources.getString(R.string.quxiao),
                StringResources.getString(R.string.lijidenglu),
                new ApplyCompleteDialogListener(this));
    }

    @Override
    public void onStatus3() {
        activity.showToastShort(StringResources.getString(R.string.yonghuyijingzaihongquanyingxiaoyi));
    }

    // 企业编码不存在
    @Override
    public void onStatus4() {
        activity.showToastShort(StringResources.getString(R.string.qiyecodebucunzai));
    }

    @Override
    public void onStatus5() {
        activity.showToastShort(StringResources.getString(R.string.ninsuoshenqingjiarudebumenyi));
    }

}
