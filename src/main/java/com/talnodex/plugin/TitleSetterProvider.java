/*
 * Builds a new TitleTextHandler, flagged async, for each request so that pages can set the
 * fragment's title; the integer argument is ignored.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class TitleSetterProvider implements HandlerFactory {
    final WebViewFragment fragment;

    TitleSetterProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return new TitleTextHandler(this,true);
    }
}
