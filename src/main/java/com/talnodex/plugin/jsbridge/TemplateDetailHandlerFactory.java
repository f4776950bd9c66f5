/*
 * Returns a new TemplateDetailHandler with syncable true on every create call, ignoring the
 * version argument.
 */
package com.talnodex.plugin.jsbridge;

class TemplateDetailHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    TemplateDetailHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new TemplateDetailHandler(this, true);
    }

}
