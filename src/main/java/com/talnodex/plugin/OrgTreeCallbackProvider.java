/*
 * Hands out the fragment's shared orgTreeCallback when asked, which may be null, and ignores the
 * integer argument.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class OrgTreeCallbackProvider implements HandlerFactory {

    final WebViewFragment fragment;

    OrgTreeCallbackProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        return fragment.orgTreeCallback;
    }
}
