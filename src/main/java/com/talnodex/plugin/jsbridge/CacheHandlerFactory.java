/*
 * Creates a new CacheHandler with syncable true for each create call; the version is not used.
 */
package com.talnodex.plugin.jsbridge;

class CacheHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    CacheHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new CacheHandler(this, true);
    }

}
