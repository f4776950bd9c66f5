/*
 * JS bridge handler that opens ProductAddClassActivity from the web view fragment with request
 * code 13. It returns null, giving the script no immediate result.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.product.activity.ProductAddClassActivity;

import java.util.Map;

import org.json.JSONObject;

class ProductAddClassHandler extends JsResultHandler<Map<String, String>> {
    final WebViewFragment fragment;

    ProductAddClassHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(Map<String, String> argMap) {
        int requestCode = 13;
        ProductAddClassActivity.start(fragment,requestCode);
        return null;
    }
}
