/*
 * Main-thread dispatcher for IntegralRecordActivity: 417793 passes the response body string to
 * parseRecords, while 417794, 417795 and 417796 each show a different error toast from resources.
 * Unknown codes are dropped.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import com.talnodex.waiqin.R;

class IntegralRecordHandler extends Handler {
    final IntegralRecordActivity activity;

    IntegralRecordHandler(IntegralRecordActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 417793:
                // msg.obj must be the String body posted by IntegralRecordCallback.
                this.activity.parseRecords((String) msg.obj);
                return;
            case 417794:
                this.activity.showToast(this.activity.getResources().getString(R.string.log_in_time_out));
                return;
            case 417795:
                this.activity.showToast(this.activity.getResources().getString(R.string.log_in_net_error));
                return;
            case 417796:
                this.activity.showToast(this.activity.getResources().getString(R.string.log_in_no_net));
                return;
            default:
                return;
        }
    }
}
