/*
 * Creates a new UserInfoHandler with syncable true on every create call, ignoring the version.
 */
package com.talnodex.plugin.jsbridge;

class UserInfoHandlerFactory implements HandlerFactory {

    final JsBridge plugin;

    UserInfoHandlerFactory(JsBridge plugin) {
        this.plugin = plugin;
    }

    @Override
    public JsResultHandler create(int version) {
        return new UserInfoHandler(this, true);
    }

}
