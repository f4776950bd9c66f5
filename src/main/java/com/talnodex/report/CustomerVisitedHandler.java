/*
 * Routes delayed messages to the visited-customer chart screen through a weak reference, doing
 * nothing once the screen is gone or finishing.
 */
package com.talnodex.report;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CustomerVisitedHandler extends Handler {
    private WeakReference<CustomerVisitedChartActivity> activityRef;

    public CustomerVisitedHandler(CustomerVisitedChartActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        CustomerVisitedChartActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 0:// 切换Fragment显示，并定时重复
                activity.switchFragment();
                // Reposting what 0 every 2000 ms keeps the fragment switch repeating until
                // handleMessage returns early for a missing or finishing activity.
                sendEmptyMessageDelayed(0, 2000L);
                break;
            case 1048592:// 重新加载
                activity.reloadData();
                break;
            default:
                break;
        }
    }
}
