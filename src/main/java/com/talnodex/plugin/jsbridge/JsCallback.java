/*
 * Receives the outcome of a call: a Gson JSON value on success or an error message on failure.
 */
package com.talnodex.plugin.jsbridge;

import com.google.gson.JsonElement;

public interface JsCallback {

    void onResult(JsonElement result);

    void onError(String erroMessage);

}
