/*
 * Dialog callback that keeps a ProductEditClassActivity reference but has an empty onConfirm, so
 * confirming the dialog starts no further work in the activity.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ClassEditDismissCallback implements DialogCallback {
        final ProductEditClassActivity activity;

        ClassEditDismissCallback(ProductEditClassActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
        }
    }
