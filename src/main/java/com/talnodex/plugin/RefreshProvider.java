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
        // Each call builds a new handler; like the other handlers of this package it answers the
        // page with what execute returns.
        return new RefreshHandler(this,true);
    }
}
