/*
 * Returns a new VibrateHandler with syncable true for each create call; the version is ignored.
 */
package com.talnodex.plugin.jsbridge;

class VibrateHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    VibrateHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new VibrateHandler(this, true);
    }

}
