package com.talnodex.activity;

import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.net.AppHttpClient;

/**
 * Cancels the AppHttpClient requests tied to this activity when the dialog is cancelled.
 */
class CustomContactCancelListener implements CancelCallback {
    final CustomContactDetailActivity activity;
    final AppHttpClient listener;

    CustomContactCancelListener(CustomContactDetailActivity activity, AppHttpClient listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        listener.cancelRequests(activity, true);
    }
}
