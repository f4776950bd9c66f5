/*
 * Dialog callback holding LocationCustomerActivity. onConfirm has an empty body, so confirming
 * changes no state.
 */
package com.talnodex.chart;

import com.talnodex.exreport.widget.DialogCallback;

class LocationCustomerCancelCallback implements DialogCallback {
    final LocationCustomerActivity locationActivity;

    LocationCustomerCancelCallback(LocationCustomerActivity activity) {
        this.locationActivity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
