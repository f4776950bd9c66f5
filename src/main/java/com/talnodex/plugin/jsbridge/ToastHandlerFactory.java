/*
 * Creates a new ToastHandler with syncable true on every create call, ignoring the version.
 */
package com.talnodex.plugin.jsbridge;

class ToastHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    ToastHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new ToastHandler(this, true);
    }

}
