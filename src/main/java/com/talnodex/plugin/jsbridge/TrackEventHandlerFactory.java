/*
 * Returns a new TrackEventHandler with syncable true for each create call; the version argument is
 * ignored.
 */
package com.talnodex.plugin.jsbridge;

class TrackEventHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    TrackEventHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new TrackEventHandler(this, true);
    }

}
