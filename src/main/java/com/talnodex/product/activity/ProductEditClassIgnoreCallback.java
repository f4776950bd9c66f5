/*
 * Dialog callback for the product class edit screen whose confirm takes no action, leaving the
 * screen open.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ProductEditClassIgnoreCallback implements DialogCallback {
    final ProductEditClassActivity activity;

    ProductEditClassIgnoreCallback(ProductEditClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }
}
