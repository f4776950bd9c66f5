/*
 * Builds a new OnlineTextHandler for each call with callbackOnUiThread set to false; the
 * callbackId is unused.
 */
package com.talnodex.plugin.jsbridge;

class OnlineTextFactory implements HandlerFactory {

    final JsBridge owner;

    OnlineTextFactory(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public JsResultHandler create(int callbackId) {
        return new OnlineTextHandler(this, false);
    }
}
