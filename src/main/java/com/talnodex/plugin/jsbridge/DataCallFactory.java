/*
 * Builds a new DataCallHandler for each call with callbackOnUiThread set to true; the callbackId
 * argument is not used.
 */
package com.talnodex.plugin.jsbridge;

class DataCallFactory implements HandlerFactory {

    final JsBridge owner;

    DataCallFactory(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public JsResultHandler create(int callbackId) {
        return new DataCallHandler(this, true);
    }
}
