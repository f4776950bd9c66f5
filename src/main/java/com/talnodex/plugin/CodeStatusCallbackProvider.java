/*
 * Returns the fragment's own codeStatusCallback object, read when called, instead of a new
 * handler, and ignores the integer argument.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class CodeStatusCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    CodeStatusCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.codeStatusCallback;
    }
}
