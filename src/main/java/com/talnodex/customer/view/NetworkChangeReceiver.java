/*
 * Listens for connectivity changes and ignores any other action. Once the network is available
 * again, it posts 109, which redraws icons and requests missing data. It then asks the activity to
 * unregister the receiver and shows the restored-network text. A change while still offline does
 * nothing.
 */
package com.talnodex.customer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnodex.util.AppUtils;
import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

class NetworkChangeReceiver extends BroadcastReceiver {
    final CustomerActivity activity;

    NetworkChangeReceiver(CustomerActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            Logger.debug("CustomerActivity", StringResources.getString(R.string.wangluozhuangtaiyijinggaibian));
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.handler.sendEmptyMessage(109);
                activity.unregisterNetworkReceiver();
                activity.requestingInfoText.setText(StringResources.getString(R.string.wangluohuifu));
            }
        }
    }
}
