/*
 * Reads the webview storage value for the request key from AppPreferences and resolves with it
 * under "value". A missing key yields the empty-string default rather than null.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.plugin.jsbridge.entity.CacheArgs;
import com.talnodex.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class StorageGetItemHandler extends JsResultHandler<CacheArgs> {

    final StorageGetItemFactory owner;

    StorageGetItemHandler(StorageGetItemFactory owner, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.owner = owner;
    }

    @Override
    protected JSONObject execute(CacheArgs argument) {
        String key = argument.getKey();
        String value = AppPreferences.getWebViewString(key, "");
        JSONObject object = new JSONObject();
        try {
            object.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Resolves explicitly and returns null, unlike DataCallHandler, which returns its object
        // instead.
        resolve(object);
        return null;
    }
}
