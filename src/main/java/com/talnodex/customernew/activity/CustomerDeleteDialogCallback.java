/*
 * Confirms the customer-delete dialog by putting up a progress dialog and then calling the
 * activity's customer request object to delete the customer with the current customer's code.
 */
package com.talnodex.customernew.activity;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class CustomerDeleteDialogCallback implements DialogCallback {
    final CustomerDetailActivity activity;

    CustomerDeleteDialogCallback(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        DialogManager.getInstance(activity).showProgressDialog(StringResources.getString(R.string.qingshaohou), StringResources.getString(R.string.zhengzaishanchukehu));
        // The progress dialog is shown before this call, so it is already on screen when the
        // delete starts.
        activity.customerRequest.deleteCustomers(activity.customer.getCode());
    }
}
