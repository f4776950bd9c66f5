/*
 * Answers the internal data call by querying LocalDataUtils with the request's type and params.
 * The resulting array is wrapped under the key "data" in a JSONObject, which execute returns as
 * the result.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.log.Logger;
import com.talnodex.plugin.contact.LocalDataUtils;
import com.talnodex.plugin.jsbridge.request.DataCallRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DataCallHandler extends JsResultHandler<DataCallRequest> {

    final DataCallFactory owner;

    DataCallHandler(DataCallFactory owner, boolean callbackOnUiThread) {
        super(callbackOnUiThread);
        this.owner = owner;
    }

    @Override
    protected JSONObject execute(DataCallRequest argument) {
        JSONArray array = LocalDataUtils.queryPluginData(argument.getType(), argument.getParams());
        JSONObject object = new JSONObject();
        try {
            object.put("data", array);
        } catch (JSONException e) {
            Logger.error(JsBridge.TAG, e.toString());
        }
        return object;
    }
}
