/*
 * Links the two server steps of binding. Once the verification code is accepted, it calls
 * bindPhone with the number and code that submitBinding stored. On failure it shows a one-button
 * dialog, and no bind request is sent.
 */
package com.talnodex.user.view.login.loginByThirdPart;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserVerificationCodeCallback;
import com.talnodex.waiqin.R;

class VerifyCodeCallback extends UserVerificationCodeCallback {

  final BindPhoneNumberActivity activity;

  VerifyCodeCallback(BindPhoneNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    activity.bindPhone(activity.phoneNumber, activity.verifyCode);
  }

  @Override
  public void onFailure() {
    activity.showSingleButtonDialog(StringResources.getString(R.string.yanzhengmacuowu), StringResources.getString(R.string.queding), null);
  }
}
