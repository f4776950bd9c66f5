/*
 * Confirm handler for the error alert that ProductAddRequestCallback shows; confirming takes no
 * further action, so the add screen stays open.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ProductAddDialogCallback implements DialogCallback {
    final ProductAddRequestCallback parent;

    ProductAddDialogCallback(ProductAddRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
    }
}
