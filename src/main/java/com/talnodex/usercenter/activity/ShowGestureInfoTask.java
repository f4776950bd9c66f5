/*
 * Makes the activity's gesture_info view visible. Android allows view changes only on the UI
 * thread, so this must be run there, for example through runOnUiThread.
 */
package com.talnodex.usercenter.activity;

import android.view.View;

class ShowGestureInfoTask implements Runnable {
    final AccountAndSecurityActivity activity;

    ShowGestureInfoTask (AccountAndSecurityActivity accountAndSecurityActivity) {
        activity = accountAndSecurityActivity;
    }

    @Override
    public void run() {
        activity.gesture_info.setVisibility(View.VISIBLE);
    }
}
