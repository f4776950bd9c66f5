/*
 * Dialog callback that closes the product add screen when the user confirms, without setting any
 * result.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ProductAddFinishCallback implements DialogCallback {
    final ProductAddActivity activity;

    ProductAddFinishCallback(ProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
