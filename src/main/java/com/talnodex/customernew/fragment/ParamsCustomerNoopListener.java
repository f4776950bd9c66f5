package com.talnodex.customernew.fragment;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Dialog callback for ParamsCustomerFragment whose confirm action does nothing.
 */
class ParamsCustomerNoopListener implements DialogCallback {

    final ParamsCustomerFragment fragment;

    ParamsCustomerNoopListener(ParamsCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }
}
