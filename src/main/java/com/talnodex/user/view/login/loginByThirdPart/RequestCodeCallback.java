/*
 * Reacts to the reply to the verification-code request sent by
 * BindPhoneNumberActivity.requestVerifyCode. Success and statuses 2 and 3 show a short toast,
 * while status 4 shows a one-button dialog. None of these handlers touches the countdown, so it
 * keeps running whatever the outcome.
 */
package com.talnodex.user.view.login.loginByThirdPart;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.UserReqTypeCallback;
import com.talnodex.waiqin.R;

class RequestCodeCallback extends UserReqTypeCallback {

  final BindPhoneNumberActivity activity;

  RequestCodeCallback(BindPhoneNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    activity.showToastShort(StringResources.getString(R.string.yanzhengmaqingqiuchenggong_qingcha));

  }

  @Override
  public void onStatus2() {
    activity.showToastShort(StringResources.getString(R.string.zhanghaoyizaihongquantongzhuce_));
  }

  @Override
  public void onStatus3() {
    activity.showToastShort(StringResources.getString(R.string.zhanghaoyizaihongquanyingxiaozhuce1));
  }

  @Override
  public void onStatus4() {
    activity.showSingleButtonDialog(StringResources.getString(R.string.dangqianshoujihaobushihongquanzhang), StringResources.getString(R.string.queding), null);
  }


}
