/*
 * Reads the data object from the JSON argument and relabels a template card with numeric type
 * 10002. It then serializes data with Gson and opens ShareActivity in card mode with that JSON.
 */
package com.talnodex.plugin.jsbridge;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnodex.activity.ShareActivity;

import org.json.JSONObject;

class ShareCardHandler extends JsResultHandler<JsonElement> {

    final ShareCardHandlerFactory factory;

    ShareCardHandler(ShareCardHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(JsonElement argument) {
        JsonObject obj = argument.getAsJsonObject();
        final JsonObject res = obj.get("data").getAsJsonObject();
        if (res != null) {
            final String type = res.get("type").getAsString();
            // Only the string "template" is rewritten; other type values pass through unchanged.
            if ("template".equals(type)) {
                res.remove(type);
                // card type code for templates
                res.addProperty("type", 10002);
            }
            // Gson's get returns the same stored element that res refers to, so the rewritten type
            // appears in this output.
            String cardJson = new Gson().toJson(argument.getAsJsonObject().get("data"));
            Intent intent = new Intent(factory.plugin.activity, ShareActivity.class);
            intent.putExtra("start_mode", "start_mode_card");
            // The card JSON travels as the im_card string extra beside the card start mode.
            intent.putExtra("im_card", cardJson);
            factory.plugin.activity.startActivity(intent);
        }
        return null;
    }

}
