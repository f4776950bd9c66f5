/*
 * Builds a new OfflineImageHandler for each call with callbackOnUiThread set to false; the
 * callbackId is not used.
 */
package com.talnodex.plugin.jsbridge;

class OfflineImageFactory implements HandlerFactory {

    final JsBridge owner;

    OfflineImageFactory(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public JsResultHandler create(int callbackId) {
        return new OfflineImageHandler(this, false);
    }
}
