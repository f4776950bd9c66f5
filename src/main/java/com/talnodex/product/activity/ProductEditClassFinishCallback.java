/*
 * Dialog callback that closes the product class edit screen on confirm without setting a result.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ProductEditClassFinishCallback implements DialogCallback {
    final ProductEditClassActivity activity;

    ProductEditClassFinishCallback(ProductEditClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
