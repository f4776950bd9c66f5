package com.talnodex.plugin.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Core of the H5 bridge: keeps the action name → handler factory registry, runs calls coming from
 * the page on the main thread, and sends each handler's result back into the page.
 * <p>
 * Page side protocol: the bridge is exposed as {@code cjNative}; the page calls
 * {@code cjNative.callNative(callId, method, argsJson)} and {@code cjNative.setListener(name, argsJson)};
 * the page's own object {@code window.cj} receives results through
 * {@code window.cj._onResult({callId, success, result|errorCode})} and events through
 * {@code window.cj._onEvent(name, element)}.
 */
public class JsBridgeCore {

    static final String TAG = "JsBridge2";

    /**
     * Name of the JS object the bridge is reached under.
     */
    static final String BRIDGE_NAME = "cj";

    /**
     * Name the native side is exposed under in the page.
     */
    static final String NATIVE_NAME = "cjNative";

    public WebView webView;

    final Handler handler = new Handler(Looper.getMainLooper());

    final Map<String, HandlerFactory> handlers = new HashMap<String, HandlerFactory>();

    final Map<String, JsEventHandler> listeners = new HashMap<String, JsEventHandler>();

    /**
     * Returns the first type argument the class (or its nearest generic ancestor) binds, or
     * Object when none is bound.
     */
    public static Type getParameterType(Class<?> cls) {
        Class<?> c = cls;
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    /**
     * A later registration for the same action replaces the earlier one.
     */
    public void addHandler(String method, HandlerFactory factory) {
        handlers.put(method, factory);
    }

    /**
     * Entry from the page: the call is run on the main thread.
     */
    @JavascriptInterface
    public void callNative(int callId, String method, String args) {
        handler.post(new CallTask(this, callId, method, args));
    }

    /**
     * Entry from the page: installs the page's listener data on a registered event handler.
     */
    @JavascriptInterface
    public void setListener(String name, String value) {
        handler.post(new SetListenerTask(this, name, value));
    }

    /**
     * Builds a handler for the call, decodes the arguments into it and runs it. Handlers made
     * with async true answer with the object execute returned; the others answer later through
     * resolve or reject.
     */
    void onCallFromJS(int callId, String method, String args) {
        HandlerFactory factory = handlers.get(method);
        if (factory == null) {
            Log.w(TAG, "no handler for " + method);
            sendError(callId, "ERROR_NOT_SUPPORTED");
            return;
        }
        JsResultHandler resultHandler = factory.create(callId);
        resultHandler.bridge = this;
        resultHandler.callbackId = String.valueOf(callId);
        resultHandler.errorCode = "";
        resultHandler.resolved = true;
        resultHandler.ready = true;
        // A handler typed Void takes no arguments, whatever the page sent.
        resultHandler.parseArgs(resultHandler.argType == Void.class ? "null" : args);
        if (resultHandler.async) {
            sendResult(resultHandler);
        }
    }

    void onSetListenerFromJS(String name, String value) {
        JsEventHandler listener = listeners.get(name);
        if (listener == null) {
            Log.w(TAG, "no listener for " + name);
            return;
        }
        listener.owner = this;
        listener.dispatch(value);
    }

    /**
     * Tells the page that an element of a listener it installed was clicked.
     */
    public void onClick(JsEventHandler eventHandler, int element) {
        for (Map.Entry<String, JsEventHandler> e : listeners.entrySet()) {
            if (e.getValue() == eventHandler) {
                evaluate("window." + BRIDGE_NAME + " && window." + BRIDGE_NAME + "._onEvent("
                        + JSONObject.quote(e.getKey()) + "," + element + ")");
                return;
            }
        }
    }

    /**
     * Sends the handler's outcome for its current call; a handler answers once per call.
     */
    public void sendResult(JsResultHandler resultHandler) {
        if (!resultHandler.ready) {
            return;
        }
        resultHandler.ready = false;
        JSONObject json = new JSONObject();
        try {
            json.put("callId", Integer.parseInt(resultHandler.callbackId));
            json.put("success", resultHandler.resolved);
            if (resultHandler.resolved) {
                json.put("result", resultHandler.result == null ? new JSONObject() : resultHandler.result);
            } else {
                json.put("errorCode", resultHandler.errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deliver(json);
    }

    void sendError(int callId, String errorCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("callId", callId);
            json.put("success", false);
            json.put("errorCode", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deliver(json);
    }

    void deliver(JSONObject json) {
        evaluate("window." + BRIDGE_NAME + " && window." + BRIDGE_NAME + "._onResult(" + json.toString() + ")");
    }

    /**
     * Runs a script in the page through a javascript: url on the main thread.
     */
    void evaluate(String script) {
        if (webView == null) {
            return;
        }
        handler.post(new LoadUrlTask(this, "javascript:" + script));
    }
}
