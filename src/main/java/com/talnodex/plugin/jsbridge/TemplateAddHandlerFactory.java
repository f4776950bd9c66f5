/*
 * Creates a new TemplateAddHandler with syncable true for each create call; the version is
 * ignored.
 */
package com.talnodex.plugin.jsbridge;

class TemplateAddHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    TemplateAddHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new TemplateAddHandler(this, true);
    }

}
