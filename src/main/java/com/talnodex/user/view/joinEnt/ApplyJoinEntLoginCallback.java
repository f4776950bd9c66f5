/*
 * Handles the outcome of a combined register-and-join request. Success opens the application
 * status page for the captured mobile and enterprise code. An account that already exists is
 * logged in and sent to the main screen. Each of the status cases 2 to 5 shows its own short toast
 * and leaves the user on the current screen.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.net.user.request.UserRegisterCallback;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.net.user.entity.RegisterResultData;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

class ApplyJoinEntLoginCallback extends UserRegisterCallback {
  final ApplyJoinEntActivity activity;

  final String mobile;

  final String entCode;

  ApplyJoinEntLoginCallback(ApplyJoinEntActivity activity, String mobile, String entCode) {
    this.activity = activity;
    this.mobile = mobile;
    this.entCode = entCode;
  }

  @Override
  public void onSuccess(RegisterResultData data) {
    UserPageNavigator.openApplyStatus(activity.activity, mobile, entCode);
  }

  @Override
  public void onExists(String phone, LoginResultData loginResult) {
    // The login result is saved before navigation, so the session data is already stored when the
    // main screen opens.
    UserInfo.saveLoginResultData(loginResult);
    UserPageNavigator.openMainFragment(activity.activity, "IMFragment");
  }

  @Override
  public void onStatus2() {
    activity.showToastShort(StringResources.getString(R.string.yonghuyijingzaihongquantongyijing));
  }

  @Override
  public void onStatus3() {
    activity.showToastShort(StringResources.getString(R.string.yonghuyijingzaihongquanyingxiaoyi));
  }

  @Override
  public void onStatus4() {
    activity.showToastShort(StringResources.getString(R.string.qingshuruzhengquedeqiyedaima));
  }

  @Override
  public void onStatus5() {
    activity.showToastShort(StringResources.getString(R.string.ninsuoshenqingjiarudebumenyi));
  }

}
