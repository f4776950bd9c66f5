/*
 * Returns a new ClearCacheHandler with syncable true on every create call; the version argument is
 * ignored.
 */
package com.talnodex.plugin.jsbridge;

class ClearCacheHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    ClearCacheHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new ClearCacheHandler(this, true);
    }

}
