/*
 * JS bridge handler that ignores the ProductTypeSelectParams it receives and starts
 * ProductTypeSelectActivity from the fragment with request code 12. It returns null rather than a
 * JSON result.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.entity.ProductTypeSelectParams;
import com.talnodex.product.activity.ProductTypeSelectActivity;

import org.json.JSONObject;

class ProductTypeSelectHandler extends JsResultHandler<ProductTypeSelectParams> {
    final WebViewFragment fragment;

    ProductTypeSelectHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(ProductTypeSelectParams callData) {
        ProductTypeSelectActivity.start(fragment, 12);
        return null;
    }
}
