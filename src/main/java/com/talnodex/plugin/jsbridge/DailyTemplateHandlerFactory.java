/*
 * Returns a new DailyTemplateHandler with syncable true for each create call, ignoring the
 * version.
 */
package com.talnodex.plugin.jsbridge;

class DailyTemplateHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    DailyTemplateHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new DailyTemplateHandler(this, true);
    }

}
