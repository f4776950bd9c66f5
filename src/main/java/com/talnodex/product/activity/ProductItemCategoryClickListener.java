/*
 * Click listener that reports the click to the VdsAgent instrumentation and then opens the
 * activity's action dialog through showActionDialog; its only state is the activity reference.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductItemCategoryClickListener implements View.OnClickListener {
        final ProductItemActivity activity;

        ProductItemCategoryClickListener(ProductItemActivity activity) {
            this.activity = activity;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            activity.showActionDialog();
        }
    }
