package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

/**
 * Always returns the fragment's shared map search callback (device.geolocation.search), whatever
 * the request code.
 */
class LocationSearchProvider implements HandlerFactory {

    final WebViewFragment fragment;

    LocationSearchProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int requestCode) {
        return fragment.mapCallback;
    }
}
