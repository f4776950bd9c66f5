/*
 * Creates a new CommentHandler, flagged async, for each request and ignores the integer argument;
 * the handler reaches the fragment through this provider.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class CommentProvider implements HandlerFactory {
    final WebViewFragment fragment;

    CommentProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return new CommentHandler(this,true);
    }
}
