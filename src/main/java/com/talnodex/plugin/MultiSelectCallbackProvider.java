/*
 * Returns the fragment's multiSelectCallback object itself, as read at call time, or null if it is
 * unset; the integer argument is ignored.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class MultiSelectCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    MultiSelectCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.multiSelectCallback;
    }
}
