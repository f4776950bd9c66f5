/*
 * Handler that closes the progress dialog and reacts to the outcome codes posted by the reward
 * request. Code 417793 passes the response string to handleRewardResult. Codes 417794, 417795 and
 * 417796 show a timeout, network-error or no-network message and then call onLoadFailed.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class RewardResultHandler extends Handler
{
  final TodayTaskRewardActivity activity;

  RewardResultHandler(TodayTaskRewardActivity todayTaskRewardActivity)
  {
    this.activity = todayTaskRewardActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // The progress dialog is dismissed for every message, including unknown codes that return
    // right after.
    DialogManager.getInstance(this.activity).dismissProgressDialog();
    switch (message.what)
    {
    default:
      return;
    case 417793:
      String response = null;
      // A null obj reaches handleRewardResult as null instead of failing on the cast.
      if (message.obj != null)
        response = (String)message.obj;
      this.activity.handleRewardResult(response);
      return;
    case 417794:
      this.activity.showMessage(this.activity.getResources().getString(R.string.log_in_time_out));
      this.activity.onLoadFailed();
      return;
    case 417795:
      this.activity.showMessage(this.activity.getResources().getString(R.string.log_in_net_error));
      this.activity.onLoadFailed();
      return;
    case 417796:
    }
    this.activity.showMessage(this.activity.getResources().getString(R.string.log_in_no_net));
    this.activity.onLoadFailed();
  }
}
