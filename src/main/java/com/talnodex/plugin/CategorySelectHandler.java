/*
 * Bridges a JavaScript category-selection call to ProductEditClassActivity. It passes the
 * fragment, the number 11 and four values read from the argument map by key. execute returns null,
 * so nothing is resolved from here.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.product.activity.ProductEditClassActivity;

import java.util.Map;

import org.json.JSONObject;

class CategorySelectHandler extends JsResultHandler<Map<String, String>> {

    final WebViewFragment fragment;

    CategorySelectHandler(WebViewFragment fragment, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.fragment = fragment;
    }

    @Override
    protected JSONObject execute(Map<String, String> argument) {
        ProductEditClassActivity.launch(fragment, 11, argument.get("cateid"), argument.get("cateName"), argument.get("parentCode"), argument.get("parentName"));
        return null;
    }
}
