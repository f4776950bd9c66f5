/*
 * Confirm callback for the upload-failed dialog that does nothing, so the follow-records screen
 * stays as it is.
 */
package com.talnodex.customernew.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CustomerFollowRecordsUploadFailedNoopCallback implements DialogCallback {
    final CustomerFollowRecordsActivity activity;

    CustomerFollowRecordsUploadFailedNoopCallback(CustomerFollowRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
