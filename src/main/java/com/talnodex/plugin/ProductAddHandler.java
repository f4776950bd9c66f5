/*
 * JS bridge handler that ignores its arguments and starts ProductAddActivity from the fragment
 * with request code 14. It returns null as its immediate result.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.product.activity.ProductAddActivity;

import java.util.Map;

import org.json.JSONObject;

class ProductAddHandler extends JsResultHandler<Map<String, String>> {

    final WebViewFragment fragment;

    ProductAddHandler(WebViewFragment fragment, boolean async) {
        super(async);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(Map<String, String> argMap) {
        //打开添加产品页面
        ProductAddActivity.start(fragment, 14);
        return null;
    }
}
