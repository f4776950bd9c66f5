/*
 * Builds a new GetTemplateHandler, flagged async, for each request; the integer argument plays no
 * part.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class GetTemplateProvider implements HandlerFactory {
    final WebViewFragment fragment;

    GetTemplateProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return new GetTemplateHandler(this,true);
    }
}
