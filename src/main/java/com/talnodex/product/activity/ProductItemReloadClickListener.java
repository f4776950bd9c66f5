/*
 * Click listener that reports the click to VdsAgent and then calls the activity's exitWithResult,
 * the same exit path ProductItemRefreshCallback takes when a dialog is confirmed.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductItemReloadClickListener implements View.OnClickListener {
        final ProductItemActivity activity;

        ProductItemReloadClickListener(ProductItemActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            activity.exitWithResult();
        }
    }
