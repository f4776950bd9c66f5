/*
 * Cancel callback that passes the user's cancel on to the activity's cancelRequester; when none is
 * set it does nothing.
 */
package com.talnodex.customer.view;

import com.talnodex.exreport.widget.CancelCallback;

class CustomerCancelListener implements CancelCallback {
    final CustomerActivity activity;

    CustomerCancelListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (activity.cancelRequester != null) {
            activity.cancelRequester.cancel();
        }
    }
}
