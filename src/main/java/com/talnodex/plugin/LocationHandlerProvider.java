/*
 * Handler factory that ignores the request code and returns the fragment's locationCallback field,
 * so each call yields whatever that field holds.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class LocationHandlerProvider implements HandlerFactory {

    final WebViewFragment fragment;

    LocationHandlerProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int requestCode) {
        return fragment.locationCallback;
    }

}
