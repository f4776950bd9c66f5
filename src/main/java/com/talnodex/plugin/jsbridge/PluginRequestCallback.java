/*
 * Bridges an HTTP JSON response to a JsResultHandler. Success parses the body and resolves;
 * failure rejects with the raw response text. Both paths hide the plugin's loading indicator.
 */
package com.talnodex.plugin.jsbridge;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.talnodex.net.JsonResponseHandler;

class PluginRequestCallback extends JsonResponseHandler {

    final JsBridge plugin;

    private JsResultHandler callback;

    private String url;
    private String body;

    public PluginRequestCallback(JsBridge plugin, JsResultHandler callback, String url, String body) {
        super();
        this.plugin = plugin;
        this.callback = callback;
        this.url = url;
        this.body = body;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The raw response string itself becomes the rejection reason passed to the handler.
        callback.reject(responseString);
        plugin.showLoading(false, null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            callback.resolve(new JSONObject(response));
        } catch (JSONException e) {
            // A body that is not a JSON object is only logged, so the handler is never settled,
            // though loading still stops.
            e.printStackTrace();
        }
        plugin.showLoading(false, null);
    }

}
