/*
 * When run, copies a looked-up enterprise's name, creator, employee count and creation date into
 * the activity's four text views, so it can be handed to a thread or handler as a Runnable.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.waiqin.R;

class ApplyJoinEntInfoRunnable implements Runnable {
  final ApplyJoinEntActivity activity;

  final GetEntCodeInfoResultData entInfo;

  ApplyJoinEntInfoRunnable(ApplyJoinEntActivity activity, GetEntCodeInfoResultData entInfo) {
    this.activity = activity;
    this.entInfo = entInfo;
  }

  @Override
  public void run() {
    activity.tvEntName.setText(entInfo.getEntName());
    activity.tvManagerName.setText(entInfo.getCreateEmpName());
    // The count is joined with a unit suffix from resources, so a count of 12 shows as "12"
    // followed by that suffix.
    activity.tvEmployeeCount.setText(entInfo.getEmpNumber() + StringResources.getString(R.string.ren));
    activity.tvEstablishDate.setText(entInfo.getCreateDate());
  }

}
