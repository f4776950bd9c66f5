package com.talnodex.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.jsbridge.JsBridgeCore;
import com.talnodex.testing.SignedInRule;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * An H5 page of the app as its script sees it: opened as the workbench opens its pages, calling the
 * app through the bridge object the page is given ("cjNative"), and reading the answers the bridge
 * runs in the page.
 */
final class PluginPages {

    private PluginPages() {
    }

    static PluginActivity open(SignedInRule app) throws Exception {
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        return app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
    }

    static void call(PluginActivity page, int callId, String method, String args) {
        ((JsBridgeCore) shadowOf(webView(page)).getJavascriptInterface("cjNative")).callNative(callId, method, args);
    }

    /** The next activity the page started for a result with the given class, after the call ran. */
    static ShadowActivity.IntentForResult started(SignedInRule app, PluginActivity page, Class<?> activity)
            throws Exception {
        app.idle(200);
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull(activity.getSimpleName() + " was not opened", next);
        } while (next.intent.getComponent() == null || !activity.getName().equals(next.intent.getComponent().getClassName()));
        return next;
    }

    /** The answer the page got for the call, from the script the bridge ran in the WebView. */
    static JSONObject answer(SignedInRule app, PluginActivity page, int callId) throws Exception {
        String answered = "_onResult({\"callId\":" + callId + ",";
        app.until(() -> String.valueOf(shadowOf(webView(page)).getLastLoadedUrl()).contains(answered));
        String script = shadowOf(webView(page)).getLastLoadedUrl();
        if (script != null && script.contains(answered)) {
            return new JSONObject(script.substring(script.indexOf("_onResult(") + 10, script.lastIndexOf(')')));
        }
        throw new AssertionError("the page got no answer for call " + callId);
    }

    private static WebView webView(PluginActivity page) {
        WebView found = find(page.getWindow().getDecorView());
        assertNotNull(found);
        return found;
    }

    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
