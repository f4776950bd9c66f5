/*
 * Dialog callback that, once the user confirms, makes ProductItemActivity leave through
 * exitWithResult; any result handling lives in the activity.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ProductItemRefreshCallback implements DialogCallback {
        final ProductItemActivity activity;

        ProductItemRefreshCallback(ProductItemActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
            activity.exitWithResult();
        }
    }
