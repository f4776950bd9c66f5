/*
 * Copies the enterprise name, creator, employee count and creation date from a query result into
 * the views of RegisterAndApplyJoinEntActivity; as a Runnable it can be posted to the UI thread,
 * where view updates must happen.
 */
package com.talnodex.user.view.guide;

import com.talnodex.StringResources;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.waiqin.R;

/**
 * 更新企业信息
 */
class EntInfoUpdater implements Runnable {

    final RegisterAndApplyJoinEntActivity    activity;
    final GetEntCodeInfoResultData             data;

    EntInfoUpdater(RegisterAndApplyJoinEntActivity activity, GetEntCodeInfoResultData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        activity.tvEntName.setText(data.getEntName());
        activity.tvManagerName.setText(data.getCreateEmpName());
        // The number is followed directly by the R.string.ren text with no space: 12 becomes "12"
        // plus that text.
        activity.tvEmployeeCount.setText(data.getEmpNumber() + StringResources.getString(R.string.ren));
        activity.tvEstablishDate.setText(data.getCreateDate());
    }
}
