/*
 * Base for handlers that serve one script call. parseArgs decodes the JSON arguments into the
 * subclass's type, rejects Validatable input that fails isValid, then runs execute. Synchronous
 * handlers answer through resolve or reject, which pass the handler to the bridge's sendResult.
 * Asynchronous handlers keep result, errorCode and resolved on the object. bridge must be set
 * before any answer is sent.
 */
package com.talnodex.plugin.jsbridge;

import android.util.Log;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.plugin.jsbridge.model.Validatable;
import com.talnodex.waiqin.R;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsResultHandler<P> {

    boolean async = true;

    /**
     * Starts true, so a handler counts as successful unless reject runs.
     */
    boolean resolved = true;

    String callbackId;

    String errorCode = "";

    JSONObject result = new JSONObject();

    JsBridgeCore bridge;

    boolean ready = false;

    /**
     * Found from the subclass's generic argument, e.g. ModelDialogArgs for ModelDialogHandler.
     */
    final Type argType = JsBridgeCore.getParameterType(getClass());

    public JsResultHandler(boolean async) {
        this.async = async;
    }

    public boolean isResolved() {
        return resolved;
    }

    protected abstract JSONObject execute(P args);

    public void reject(String errorCode) {
        this.errorCode = errorCode;
        this.resolved = false;
        // An asynchronous handler only records the error on the object here.
        if (!async) {
            bridge.sendResult(this);
        }
    }

    public void resolve(JSONObject result) {
        // Only synchronous handlers may call resolve; resolveField goes through the same check.
        if (async) {
            throw new IllegalStateException(StringResources.getString(R.string.tongbuResolver));
        }
        this.result = result;
        this.resolved = true;
        bridge.sendResult(this);
    }

    public void resolveField(String name, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resolve(json);
    }

    final void parseArgs(String jsonArgs) {
        Gson gson = new Gson();
        try {
            // A handler typed Void takes no arguments (Gson cannot build a Void).
            Object args = argType == Void.class ? null : gson.fromJson(jsonArgs, argType);
            // Invalid arguments are rejected before execute runs, so no dialog or loading view
            // appears.
            if (args instanceof Validatable && !((Validatable)args).isValid()) {
                reject("ERROR_BAD_ARGUMENT");
                return;
            }
            @SuppressWarnings("unchecked")
            JSONObject jsonObject = execute((P) args);
            // The dialog handlers return null here, so result stays null until a listener calls
            // resolve.
            result = jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "Json解析失败,jsonArgs="+jsonArgs+",exception="+e.getMessage());
            // A decode or execute failure is handled like invalid arguments, with errorCode
            // ERROR_BAD_ARGUMENT in both modes.
            if (!async) {
                reject("ERROR_BAD_ARGUMENT");
            } else {
                result = null;
                errorCode = "ERROR_BAD_ARGUMENT";
                resolved = false;
            }
        }
    }
}
