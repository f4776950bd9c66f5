/*
 * Handler factory that ignores the request code and returns the fragment's scanCallback field
 * instead of building a handler.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class ScanHandlerProvider implements HandlerFactory {

    final WebViewFragment fragment;

    ScanHandlerProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int requestCode) {
        return fragment.scanCallback;
    }
}
