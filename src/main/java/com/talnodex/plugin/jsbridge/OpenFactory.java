/*
 * Builds a new OpenHandler for each call with callbackOnUiThread set to false; the callbackId is
 * unused.
 */
package com.talnodex.plugin.jsbridge;

class OpenFactory implements HandlerFactory {

    final JsBridge owner;

    OpenFactory(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public JsResultHandler create(int callbackId) {
        return new OpenHandler(this, false);
    }
}
