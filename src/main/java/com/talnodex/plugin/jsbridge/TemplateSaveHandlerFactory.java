/*
 * Returns a new TemplateSaveHandler with syncable true for each create call; the version is
 * ignored.
 */
package com.talnodex.plugin.jsbridge;

class TemplateSaveHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    TemplateSaveHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new TemplateSaveHandler(this, true);
    }

}
