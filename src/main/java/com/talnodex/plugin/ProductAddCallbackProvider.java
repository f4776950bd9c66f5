/*
 * Returns the fragment's productAddCallback object, read when called, to every request, or null if
 * it is unset; the integer argument is unused.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class ProductAddCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    ProductAddCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.productAddCallback;
    }
}
