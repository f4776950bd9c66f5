/*
 * Click listener that reports the click to VdsAgent, dismisses the activity's action dialog and
 * opens editing for the product currently held in productDetail.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductItemSelectClickListener implements View.OnClickListener {
        final ProductItemActivity activity;

        ProductItemSelectClickListener(ProductItemActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            activity.actionDialog.dismiss();
            // Without a loaded productDetail the dialog closes and nothing else happens.
            if (activity.productDetail != null) {
                activity.openEdit(activity.productDetail.getId());
            }
        }
    }
