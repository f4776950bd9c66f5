/*
 * Task that copies the looked-up enterprise info into the four detail text views of
 * ApplyStatusActivity.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.waiqin.R;

class EntInfoRunnable implements Runnable {
    final ApplyStatusActivity activity;
    final GetEntCodeInfoResultData entInfo;

    EntInfoRunnable(ApplyStatusActivity activity, GetEntCodeInfoResultData entInfo) {
        this.activity = activity;
        this.entInfo = entInfo;
    }

    @Override
    public void run() {
        activity.tvEnterpriseName.setText(entInfo.getEntName());
        activity.tvManagerName.setText(entInfo.getCreateEmpName());
        // The employee count is the number followed by a unit string resource; for example, 12
        // becomes "12" plus that suffix.
        activity.tvEmployeeCount.setText(entInfo.getEmpNumber() + StringResources.getString(R.string.ren));
        activity.tvEstablishDate.setText(entInfo.getCreateDate());
    }
}
