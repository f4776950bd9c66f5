/*
 * Creates a new DraftDeleteHandler with syncable true on every create call; the version is
 * ignored.
 */
package com.talnodex.plugin.jsbridge;

class DraftDeleteHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    DraftDeleteHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new DraftDeleteHandler(this, true);
    }

}
