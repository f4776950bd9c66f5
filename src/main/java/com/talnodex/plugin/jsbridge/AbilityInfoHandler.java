/*
 * Answers a capability query by returning a JSON object with a fixed ability string and the host
 * from ApiConfig.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

class AbilityInfoHandler extends JsResultHandler<Void> {

    final AbilityInfoHandlerFactory factory;

    AbilityInfoHandler(AbilityInfoHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(Void argument) {
        JSONObject result = new JSONObject();
        try {
            result.put("ability", "0.0.1");
            result.put("serverUrl", ApiConfig.getHost());
        } catch (JSONException e) {
            // A failed put is only logged, so the object may come back missing fields.
            e.printStackTrace();
        }
        return result;
    }

}
