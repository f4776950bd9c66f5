/*
 * Dialog callback for the product add screen that takes no action when the user confirms.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ProductAddNoopCallback implements DialogCallback {
    final ProductAddActivity activity;

    ProductAddNoopCallback(ProductAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
