/*
 * Handler factory that creates a new non-async SelectImageHandler for each request. It stores the
 * handler as the fragment's imageCallback, replacing any earlier one, and returns it.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class SelectImageProvider implements HandlerFactory {

    final WebViewFragment fragment;

    SelectImageProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int requestCode) {
        SelectImageHandler handler = new SelectImageHandler(this, false);
        fragment.imageCallback = handler;
        return fragment.imageCallback;
    }
}
