/*
 * Guide link handler for the product service screen: after the GrowingIO agent records the click,
 * it opens the product page URL from ApiConfig through the plugin manager.
 */
package com.talnodex.product.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginManager;

class ProductServeGuideClickListener implements View.OnClickListener {
    final ProductServeActivity activity;

    ProductServeGuideClickListener(ProductServeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        PluginManager.openUrl(activity, ApiConfig.productPageUrl());
    }
}
