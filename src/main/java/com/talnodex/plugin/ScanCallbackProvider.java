/*
 * Hands out the fragment's scanCallback field at call time, or null if it is unset, and ignores
 * the integer argument.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class ScanCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    ScanCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.scanCallback;
    }
}
