/*
 * Handler factory that creates a new non-async UserSelectHandler for each request. It stores the
 * handler as the fragment's imageCallback, replacing any earlier one, and returns it.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class UserSelectProvider implements HandlerFactory {

    final WebViewFragment fragment;

    UserSelectProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int requestCode) {
        UserSelectHandler handler = new UserSelectHandler(this, false);
        fragment.imageCallback = handler;
        return fragment.imageCallback;
    }
}
