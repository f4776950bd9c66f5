package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.callback.JoinEntCallback;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.waiqin.R;

/**
 * Outcome of a join request. A pending application opens the status page for this mobile and code;
 * each refusal shows a toast and keeps the user on the form.
 */
class ApplyJoinEntStatusCallback extends JoinEntCallback {
  final ApplyJoinEntActivity activity;

  final String mobile;

  final String entCode;

  ApplyJoinEntStatusCallback(ApplyJoinEntActivity activity, String mobile, String entCode) {
    this.activity = activity;
    this.mobile = mobile;
    this.entCode = entCode;
  }

  @Override
  public void onApplyPending() {
    UserPageNavigator.openApplyStatus(activity.activity, mobile, entCode);
  }

  @Override
  public void onAlreadyMember() {
    activity.showToastShort(StringResources.getString2(R.string.yonghuyijingzaihongquantongyijing));
  }

  @Override
  public void onMemberDisabled() {
    activity.showToastShort(StringResources.getString2(R.string.yonghuyijingzaihongquanyingxiaoyi));
  }

  @Override
  public void onInvalidEntCode() {
    activity.showToastShort(StringResources.getString2(R.string.qingshuruzhengquedeqiyedaima));
  }

  @Override
  public void onDeptNotAllowed() {
    activity.showToastShort(StringResources.getString2(R.string.ninsuoshenqingjiarudebumenyi));
  }

}
