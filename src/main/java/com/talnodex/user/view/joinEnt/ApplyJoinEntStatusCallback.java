/*
 * Maps the result of a join application to the UI. Success opens the application status page for
 * the captured mobile and enterprise code. Each of the four refusal cases shows its own toast and
 * keeps the current screen open.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.RegisterCallback;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

class ApplyJoinEntStatusCallback extends RegisterCallback {
  final ApplyJoinEntActivity activity;

  final String mobile;

  final String entCode;

  ApplyJoinEntStatusCallback(ApplyJoinEntActivity activity, String mobile, String entCode) {
    this.activity = activity;
    this.mobile = mobile;
    this.entCode = entCode;
  }

  @Override
  public void onApplySuccess() {
    // mobile and entCode were captured at construction, so the status page gets the same values
    // the request was sent with.
    UserPageNavigator.openApplyStatus(activity.activity, mobile, entCode);
  }

  @Override
  public void onEntClosed() {
    activity.showToastShort(StringResources.getString(R.string.yonghuyijingzaihongquantongyijing));
  }

  @Override
  public void onEntExpired() {
    activity.showToastShort(StringResources.getString(R.string.yonghuyijingzaihongquanyingxiaoyi));
  }

  @Override
  public void onEntOnTrial() {
    activity.showToastShort(StringResources.getString(R.string.qingshuruzhengquedeqiyedaima));
  }

  @Override
  public void onApplyRepeated() {
    activity.showToastShort(StringResources.getString(R.string.ninsuoshenqingjiarudebumenyi));
  }

}
