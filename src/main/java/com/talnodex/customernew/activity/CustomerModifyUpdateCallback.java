/*
 * Dialog callback that logs a tracking click on every confirm. Only when it was built with update
 * true does it also return result 104 with update=true and finish CustomerModifyActivity.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;

import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.logutil.usertrack.UserTrack;

class CustomerModifyUpdateCallback implements DialogCallback {

    final CustomerModifyActivity activity;

    final boolean update;

    CustomerModifyUpdateCallback(CustomerModifyActivity activity, boolean update) {
        this.activity = activity;
        this.update = update;
    }

    @Override
    public void onConfirm() {
        UserTrack.trackClick("zdl");
        // With update false, confirming only logs the click; the activity stays open and no result
        // is set.
        if (update) {
            Intent intent = new Intent();
            intent.putExtra("update", true);
            activity.setResult(104, intent);
            activity.finish();
        }
    }
}
