/*
 * Creates a new TemplateQueryHandler with syncable false on every create call, ignoring the
 * version argument.
 */
package com.talnodex.plugin.jsbridge;

class TemplateQueryHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    TemplateQueryHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new TemplateQueryHandler(this, false);
    }

}
