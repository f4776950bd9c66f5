/*
 * Another ProductEditClassActivity dialog callback with an empty onConfirm; the stored activity is
 * never read, so confirming the dialog has no effect here.
 */
package com.talnodex.product.activity;

import com.talnodex.exreport.widget.DialogCallback;

class ClassEditNoopCallback implements DialogCallback {
        final ProductEditClassActivity activity;

        ClassEditNoopCallback(ProductEditClassActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm() {
        }
    }
