/*
 * Creates a fresh StopWorkAltHandler, flagged async, per request, and lets it reach the fragment
 * through this provider; the integer argument is unused.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class StopWorkAltProvider implements HandlerFactory {
    final WebViewFragment fragment;

    StopWorkAltProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return new StopWorkAltHandler(this,true);
    }
}
