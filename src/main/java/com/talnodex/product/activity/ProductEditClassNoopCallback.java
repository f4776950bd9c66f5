/*
 * Dialog callback for the product class edit screen that does nothing when confirmed.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ProductEditClassNoopCallback implements DialogCallback {
    final ProductEditClassActivity activity;

    ProductEditClassNoopCallback(ProductEditClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
