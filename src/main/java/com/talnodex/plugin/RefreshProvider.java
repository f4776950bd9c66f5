package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class RefreshProvider implements HandlerFactory {
    final WebViewFragment fragment;

    RefreshProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        // Each call builds a new handler that is created as non-async, unlike most handlers in
        // this package.
        return new RefreshHandler(this,false);
    }
}
