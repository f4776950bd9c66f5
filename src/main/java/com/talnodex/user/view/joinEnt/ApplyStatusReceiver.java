/*
 * Broadcast receiver that ignores the intent's contents and, on every broadcast it receives,
 * resubmits the join application with the activity's current mobile and entCode fields.
 */
package com.talnodex.user.view.joinEnt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ApplyStatusReceiver extends BroadcastReceiver {

    final ApplyStatusActivity activity;

    ApplyStatusReceiver(ApplyStatusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.submitApplyAgain(activity.mobile, activity.entCode);
    }
}
