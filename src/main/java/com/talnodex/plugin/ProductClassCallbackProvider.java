/*
 * Hands back the fragment's shared productClassCallback rather than a new handler, read at call
 * time, and ignores the integer argument.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class ProductClassCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    ProductClassCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.productClassCallback;
    }
}
