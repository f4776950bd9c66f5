/*
 * Removes one stored web view value from AppPreferences, chosen by the argument's key, and returns
 * no result object.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.plugin.jsbridge.entity.CacheArgs;
import com.talnodex.util.AppPreferences;

import org.json.JSONObject;

class CacheHandler extends JsResultHandler<CacheArgs> {

    final CacheHandlerFactory factory;

    CacheHandler(CacheHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(CacheArgs argument) {
        AppPreferences.removeWebViewValue(argument.getKey());
        // Null means the caller receives no payload, because removal yields no data.
        return null;
    }

}
