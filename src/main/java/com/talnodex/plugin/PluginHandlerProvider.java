/*
 * Handler factory that builds a new async PluginLaunchHandler for every request and ignores the
 * request code. The handler reaches the fragment through this provider.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class PluginHandlerProvider implements HandlerFactory {

    final WebViewFragment fragment;

    PluginHandlerProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int requestCode) {
        PluginLaunchHandler handler = new PluginLaunchHandler(this, true);
        return handler;
    }
}
