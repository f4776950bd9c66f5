/*
 * Hands every request the fragment's textCallback object, read at call time, or null if it is
 * unset.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class TextCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    TextCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.textCallback;
    }
}
