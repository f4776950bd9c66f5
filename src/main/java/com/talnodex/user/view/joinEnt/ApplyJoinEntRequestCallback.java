/*
 * Reacts to the enterprise-code lookup. Found data is shown on the activity and stored in its user
 * info. A cancel or an error closes the activity at once. An unknown code or the failure case
 * first shows a one-button dialog and closes the activity when that dialog is dismissed or
 * confirmed.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.request.EntCodeInfoCallback;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.net.RequestTask;
import com.talnodex.waiqin.R;

class ApplyJoinEntRequestCallback extends EntCodeInfoCallback {
  final ApplyJoinEntActivity activity;

  ApplyJoinEntRequestCallback(ApplyJoinEntActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(String tag, RequestTask task) {
    // Base handling runs first, then the screen closes, because it has nothing to show without the
    // lookup result.
    super.onCancel(tag, task);
    activity.finish();
  }

  @Override
  public void onError(int errorCode, boolean canceled, String msg) {
    super.onError(errorCode, canceled, msg);
    activity.finish();
  }

  @Override
  public void onEntCodeInfo(GetEntCodeInfoResultData data) {
    // The same data object fills the views and is then kept on userInfo.
    activity.showEntInfo(data);
    activity.userInfo.setQueryEntInfo(data);
  }

  @Override
  public void onNotFound() {
    activity.showSingleButtonDialogWithDismissListener(StringResources.getString(R.string.qingshuruzhengquedeqiyedaima), StringResources.getString(R.string.queding), new DismissFinishListener(this));
  }

  @Override
  public void onFailure() {
    activity.showSingleButtonDialog(StringResources.getString(R.string.gaiqiyeyibeijiesan), StringResources.getString(R.string.queding), new FinishCallback(this));
  }

}
