/*
 * Builds a new AbilityInfoHandler with syncable true on every create call, ignoring the requested
 * version.
 */
package com.talnodex.plugin.jsbridge;

class AbilityInfoHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    AbilityInfoHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new AbilityInfoHandler(this, true);
    }

}
