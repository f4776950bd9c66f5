/*
 * Gives every request the fragment's statusCallback object as it stands when called, and ignores
 * the integer argument.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class StatusCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    StatusCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.statusCallback;
    }
}
