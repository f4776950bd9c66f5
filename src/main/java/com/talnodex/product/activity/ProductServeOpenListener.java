/*
 * Open button handler for the product service screen: after recording the click, it starts
 * ProductActivity with an explicit intent. The service screen is not finished, so it stays
 * beneath.
 */
package com.talnodex.product.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ProductServeOpenListener implements View.OnClickListener {
    final ProductServeActivity activity;

    ProductServeOpenListener(ProductServeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        intent.setClass(activity, ProductActivity.class);
        activity.startActivity(intent);
    }
}
