package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Dialog callback that reruns updateViewState with true.
 */
class ContactInfoRefreshCallback implements DialogCallback {
    final ContactInfoActivity activity;

    ContactInfoRefreshCallback(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.updateViewState(true);
    }
}
