/*
 * Dialog callback that, on confirm, logs a tracking click, hands result code 104 with update=true
 * back to whoever started CustomerModifyActivity, and then finishes it.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;

import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.logutil.usertrack.UserTrack;

class CustomerModifyDoneCallback implements DialogCallback {

    final CustomerModifyActivity activity;

    CustomerModifyDoneCallback(CustomerModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UserTrack.trackClick("zdl");
        Intent intent = new Intent();
        intent.putExtra("update", true);
        activity.setResult(104, intent);
        activity.finish();
    }
}
