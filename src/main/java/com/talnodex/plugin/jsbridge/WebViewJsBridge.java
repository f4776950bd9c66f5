package com.talnodex.plugin.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge bound to one WebView: exposes itself to the page as "cjNative", registers action
 * handlers and event listeners, and calls page-side handlers ({@code window.cj._callHandler(id, name, argsJson)},
 * answered through {@code cjNative.onHandlerResult(id, resultJson, error)}).
 */
public class WebViewJsBridge extends JsBridgeCore {

    final Map<Integer, JsCallback> callbacks = new HashMap<Integer, JsCallback>();

    int nextCallbackId = 1;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void attach(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, NATIVE_NAME);
    }

    public void register(String method, HandlerFactory factory) {
        addHandler(method, factory);
    }

    public void register(String name, JsEventHandler eventHandler) {
        eventHandler.owner = this;
        listeners.put(name, eventHandler);
    }

    /**
     * Calls a handler the page registered; args may be null.
     */
    public void callHandler(String method, Object args, JsCallback callback) {
        int id = nextCallbackId++;
        if (callback != null) {
            callbacks.put(id, callback);
        }
        String json = args == null ? "null" : new Gson().toJson(args);
        evaluate("window." + BRIDGE_NAME + " && window." + BRIDGE_NAME + "._callHandler(" + id + ","
                + org.json.JSONObject.quote(method) + "," + json + ")");
    }

    /**
     * Entry from the page: the answer to a callHandler call, either a JSON result or an error.
     */
    @JavascriptInterface
    public void onHandlerResult(final int id, final String result, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsCallback callback = callbacks.remove(id);
                if (callback == null) {
                    return;
                }
                if (error != null && error.length() > 0) {
                    callback.onError(error);
                } else {
                    JsonElement element = new JsonParser().parse(result == null ? "null" : result);
                    callback.onResult(element);
                }
            }
        });
    }

    /**
     * A screen opened by the page (biz.util.openLink) came back: the page is told through
     * {@code window.cj._onResume()} so it can refresh.
     */
    public void onActivityReturn() {
        evaluate("window." + BRIDGE_NAME + " && window." + BRIDGE_NAME + "._onResume && window."
                + BRIDGE_NAME + "._onResume()");
    }

    /**
     * The page navigates away: callbacks of calls made into the old page are dropped.
     */
    public void onUrlLoading() {
        callbacks.clear();
    }
}
