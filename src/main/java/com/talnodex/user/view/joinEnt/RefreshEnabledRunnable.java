/*
 * Task that ends a countdown: it enables the refresh/apply button again and restores its label
 * from a string resource, undoing what CountdownRunnable sets.
 */
package com.talnodex.user.view.joinEnt;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class RefreshEnabledRunnable implements Runnable {
    final ApplyStatusActivity activity;

    RefreshEnabledRunnable(ApplyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.btRefreshOrApply.setEnabled(true);
        activity.btRefreshOrApply.setText(StringResources.getString(R.string.shuaxin));
    }
}
