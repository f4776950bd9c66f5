/*
 * Builds a new StorageGetItemHandler for each call with callbackOnUiThread set to false; the
 * callbackId is unused.
 */
package com.talnodex.plugin.jsbridge;

class StorageGetItemFactory implements HandlerFactory {

    final JsBridge owner;

    StorageGetItemFactory(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public JsResultHandler create(int callbackId) {
        return new StorageGetItemHandler(this, false);
    }
}
