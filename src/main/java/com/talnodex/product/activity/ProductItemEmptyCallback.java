/*
 * Dialog callback for ProductItemActivity with an empty onConfirm, so confirming the dialog runs
 * nothing in the activity.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ProductItemEmptyCallback implements DialogCallback {
        final ProductItemActivity activity;

        ProductItemEmptyCallback(ProductItemActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
        }
    }
