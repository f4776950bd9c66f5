/*
 * On confirm, opens the detail screen for the stored customer code, then returns result 104 with
 * update=true and finishes the modify screen.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerModifySaveCallback implements DialogCallback {

    final CustomerModifyActivity activity;

    final String code;

    CustomerModifySaveCallback(CustomerModifyActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onConfirm() {
        // The detail screen is launched while the modify activity is still alive, before setResult
        // and finish run.
        CustomerDetailActivity.openCustomerDetailForResult(activity, code);
        Intent intent = new Intent();
        intent.putExtra("update", true);
        activity.setResult(104, intent);
        activity.finish();
    }
}
