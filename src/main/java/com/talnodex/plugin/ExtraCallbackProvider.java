/*
 * Hands every request the fragment's extraCallback object, read at call time, rather than building
 * a handler, and ignores the integer argument.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class ExtraCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    ExtraCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.extraCallback;
    }
}
