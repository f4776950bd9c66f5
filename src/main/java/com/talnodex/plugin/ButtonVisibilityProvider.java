/*
 * Builds a fresh ButtonVisibilityHandler, flagged async, for every request, ignores the integer
 * argument, and lets the handler reach the fragment through this provider.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class ButtonVisibilityProvider implements HandlerFactory {
    final WebViewFragment fragment;

    ButtonVisibilityProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return new ButtonVisibilityHandler(this,true);
    }
}
