/*
 * Dialog callback whose onConfirm is empty, so that choice sends no request and changes no state.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ContactInfoDeleteCancelEmptyCallback implements DialogCallback {
    final ContactInfoActivity activity;

    ContactInfoDeleteCancelEmptyCallback(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
