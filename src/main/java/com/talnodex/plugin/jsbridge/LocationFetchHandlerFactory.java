/*
 * Creates a new LocationFetchHandler with syncable false per create call, ignoring the version.
 */
package com.talnodex.plugin.jsbridge;

class LocationFetchHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    LocationFetchHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new LocationFetchHandler(this, false);
    }

}
