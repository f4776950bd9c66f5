/*
 * Handler factory that creates a new non-async UserSelectResultHandler for each request. It
 * installs the handler as the fragment's imageCallback, replacing any earlier one, and returns
 * that same instance.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class UserSelectResultProvider implements HandlerFactory{

    final WebViewFragment fragment;

    UserSelectResultProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int requestCode) {
        UserSelectResultHandler handler = new UserSelectResultHandler(this, false);
        fragment.imageCallback = handler;
        return fragment.imageCallback;
    }
}
