/*
 * Returns the fragment's shared reinviteCallback object as read at call time, or null if it is
 * unset; the integer argument is ignored.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class ReinviteCallbackProvider implements HandlerFactory {
    final WebViewFragment fragment;

    ReinviteCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.reinviteCallback;
    }
}
