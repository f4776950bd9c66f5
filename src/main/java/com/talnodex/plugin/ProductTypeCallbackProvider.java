/*
 * Supplies the fragment's productTypeCallback field as it stands when called, which may be null;
 * the integer argument is unused.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class ProductTypeCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    ProductTypeCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.productTypeCallback;
    }
}
