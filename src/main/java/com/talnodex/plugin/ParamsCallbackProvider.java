/*
 * Gives each request the fragment's paramsCallback field as it stands when called and ignores the
 * integer argument.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class ParamsCallbackProvider implements HandlerFactory {

    final WebViewFragment fragment;

    ParamsCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.paramsCallback;
    }
}
