/*
 * After the delete-success dialog is confirmed, posts a new empty customer model on the default
 * event bus, returns RESULT_OK to the caller and finishes the activity.
 */
package com.talnodex.customernew.activity;

import android.app.Activity;
import android.content.Intent;

import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.exreport.widget.DialogCallback;

class CustomerDetailDeleteSuccessCallback implements DialogCallback {
    final CustomerDetailActivity activity;

    CustomerDetailDeleteSuccessCallback(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        CustomerModle model = new CustomerModle();
        de.greenrobot.event.EventBus.getDefault().post(model);
        // RESULT_OK returns the customer code to the caller.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("code", activity.customerCode));
        // setResult has to run before finish for the caller to receive the code.
        activity.finish();
    }
}
