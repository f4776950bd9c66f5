/*
 * Dialog callback for the product add screen whose confirm does nothing, so the screen stays as it
 * is.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ProductAddEmptyCallback implements DialogCallback {
    final ProductAddActivity activity;

    ProductAddEmptyCallback(ProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // do nothing
    }
}
