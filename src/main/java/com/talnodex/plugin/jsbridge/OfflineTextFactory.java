/*
 * Builds a new OfflineTextHandler for each call with callbackOnUiThread set to false; the
 * callbackId is not used.
 */
package com.talnodex.plugin.jsbridge;

class OfflineTextFactory implements HandlerFactory {

    final JsBridge owner;

    OfflineTextFactory(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public JsResultHandler create(int callbackId) {
        return new OfflineTextHandler(this, false);
    }
}
