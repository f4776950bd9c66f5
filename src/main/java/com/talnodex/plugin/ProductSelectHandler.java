/*
 * Opens ProductSelectActivity for a JavaScript bridge product selection request, with the result
 * returned to the fragment under request code 8. Only multiple equal to "0" is accepted. Any other
 * value, null included, rejects the fragment's paramsCallback with ERROR_BAD_ARGUMENT. execute
 * returns null either way.
 */
package com.talnodex.plugin;

import android.content.Intent;

import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.params.ProductSelectParams;
import com.talnodex.product.activity.ProductSelectActivity;

import org.json.JSONObject;

class ProductSelectHandler extends JsResultHandler<ProductSelectParams> {
    final WebViewFragment fragment;

    ProductSelectHandler(WebViewFragment webViewFragment, boolean hasParameters) {
        super(hasParameters);
        this.fragment = webViewFragment;
    }

    @Override
    protected JSONObject execute(ProductSelectParams productSelect) {
        Intent intent = new Intent();
        if ("0".equals(productSelect.multiple)) {
            intent.setClass(fragment.getActivity(), ProductSelectActivity.class);
            fragment.startActivityForResult(intent, 8);
        } else {
            fragment.paramsCallback.reject("ERROR_BAD_ARGUMENT");
        }
        return null;
    }
}
