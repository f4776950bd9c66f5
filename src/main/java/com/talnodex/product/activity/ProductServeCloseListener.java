/*
 * Close button handler for the product service screen: it records the click with the GrowingIO
 * agent and then finishes the activity.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductServeCloseListener implements View.OnClickListener {
    final ProductServeActivity activity;

    ProductServeCloseListener(ProductServeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
