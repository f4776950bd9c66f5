/*
 * Dialog callback that, on confirm, sends a sync-retry broadcast through the activity's context
 * and then finishes the activity. Sending comes before finish, while the activity is still open.
 */
package com.talnodex.userdefined;

import android.content.Intent;

import com.talnodex.exreport.widget.DialogCallback;

class SyncRetryAction implements DialogCallback {
    final BaseActivity activity;

    SyncRetryAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Broadcast a sync retry request
        Intent i = new Intent("com.ixnofen.sync.retry");
        activity.context.sendBroadcast(i);

        activity.finish();
    }
}
