/*
 * Click listener that reports the click to VdsAgent, dismisses the activity's action dialog and
 * then starts the activity's delete confirmation for the product currently held in productDetail.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductItemConfirmClickListener implements View.OnClickListener {
        final ProductItemActivity activity;

        ProductItemConfirmClickListener(ProductItemActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            activity.actionDialog.dismiss();
            // When no product detail is loaded, the dialog is still dismissed but no confirmation
            // starts.
            if (activity.productDetail != null) {
                activity.confirmDelete(activity.productDetail.getId());
            }
        }
    }
