package com.talnodex.activity;

import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.net.HttpClient2;

/**
 * Cancels the HttpClient2 requests tied to this activity when the dialog is cancelled.
 */
class CustomContactCancelListener implements CancelCallback {
    final CustomContactDetailActivity activity;
    final HttpClient2 listener;

    CustomContactCancelListener(CustomContactDetailActivity activity, HttpClient2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        listener.cancelRequests(activity, true);
    }
}
