/*
 * Handler factory that makes a new non-async TakePhotoHandler for each request. It stores the
 * handler as the fragment's imageCallback, replacing the previous one, and returns that instance.
 */
package com.talnodex.plugin;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class TakePhotoProvider implements HandlerFactory {

    final WebViewFragment fragment;

    TakePhotoProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int requestCode) {
        TakePhotoHandler handler = new TakePhotoHandler(this, false);
        fragment.imageCallback = handler;
        return fragment.imageCallback;
    }
}
