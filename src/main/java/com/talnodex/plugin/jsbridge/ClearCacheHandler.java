/*
 * Wipes all stored web view preferences through AppPreferences.clearWebViewPrefs and returns no
 * data; unlike CacheHandler, it takes no key.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.util.AppPreferences;

import org.json.JSONObject;

class ClearCacheHandler extends JsResultHandler<Void> {

    final ClearCacheHandlerFactory factory;

    ClearCacheHandler(ClearCacheHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(Void argument) {
        AppPreferences.clearWebViewPrefs();
        return null;
    }

}
