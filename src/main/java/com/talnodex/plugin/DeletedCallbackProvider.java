/*
 * Returns the fragment's shared deletedCallback field as it stands when called, or null if it is
 * unset; the integer argument is unused.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class DeletedCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    DeletedCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.deletedCallback;
    }
}
