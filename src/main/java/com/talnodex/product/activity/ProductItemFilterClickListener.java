/*
 * Click listener that reports the click to VdsAgent and then only dismisses the activity's action
 * dialog; actionDialog is used without a null check, so it must already exist when the click
 * arrives.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductItemFilterClickListener implements View.OnClickListener {
        final ProductItemActivity activity;

        ProductItemFilterClickListener(ProductItemActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            activity.actionDialog.dismiss();
        }
    }
