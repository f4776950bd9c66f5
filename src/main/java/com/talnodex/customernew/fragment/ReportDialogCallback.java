/*
 * DialogCallback for a CustomerDataFragment dialog; its onConfirm has an empty body.
 */
package com.talnodex.customernew.fragment;

import com.talnodex.exreport.widget.DialogCallback;

class ReportDialogCallback implements DialogCallback {

    final CustomerDataFragment fragment;

    ReportDialogCallback(CustomerDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }
}
