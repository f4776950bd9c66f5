package com.talnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.jsbridge.JsBridgeCore;
import com.talnodex.product.activity.ProductActivity;
import com.talnodex.product.activity.ProductSelectActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.SignedInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * Adding a product to an order: the order form (an H5 template page) asks for a product
 * (biz.product.choose); the product picker lists the enterprise's synced products, and the one
 * tapped goes back to the form.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderProductChooseTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theTappedProductGoesToTheOrderForm() throws Exception {
        JsonObject product = new JsonObject();
        product.addProperty("id", "P1");
        product.addProperty("code", "P1");
        product.addProperty("name", "Blue Widget");
        product.addProperty("name_py", "Blue Widget");
        product.addProperty("is_product", "1");
        product.addProperty("is_sale", "1");
        product.addProperty("actionType", "1");
        app.server().store().add(CustomerRoutes.PRODUCT, "id", product);
        // The products screen syncs the enterprise's products into the app.
        ProductActivity products = app.open(ProductActivity.class);
        products.onRefresh(null);
        app.idle(2000);

        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        // What the page's script calls: window.cjNative.callNative(callId, method, args).
        WebView webView = (WebView) SignedInRule.view(page, "webview");
        JsBridgeCore bridge = (JsBridgeCore) shadowOf(webView).getJavascriptInterface("cjNative");
        bridge.callNative(6, "biz.product.choose", "{\"multiple\":\"0\"}");
        app.idle(200);
        ShadowActivity.IntentForResult choose;
        do {
            choose = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull("the product picker was not opened", choose);
        } while (choose.intent.getComponent() == null
                || !ProductSelectActivity.class.getName().equals(choose.intent.getComponent().getClassName()));

        ProductSelectActivity select = app.open(ProductSelectActivity.class, choose.intent);
        app.idle(500);
        ExpandableListView list = (ExpandableListView) SignedInRule.view(select, "expand_list");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        View row = adapter.getGroupView(0, false, null, list);
        list.performItemClick(row, 0, adapter.getGroupId(0));
        assertTrue(select.isFinishing());
        assertEquals(2, shadowOf(select).getResultCode());

        shadowOf(page).receiveResult(choose.intent, 2, shadowOf(select).getResultIntent());
        app.until(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("_onResult({\"callId\":6,"));
        String script = shadowOf(webView).getLastLoadedUrl();
        JSONObject answer = null;
        if (script != null && script.contains("_onResult({\"callId\":6,")) {
            answer = new JSONObject(script.substring(script.indexOf("_onResult(") + 10, script.lastIndexOf(')')));
        }
        assertNotNull("the form got no answer", answer);
        assertTrue(answer.toString(), answer.getBoolean("success"));
        JSONObject chosen = answer.getJSONObject("result").getJSONArray("data").getJSONObject(0);
        assertEquals("P1", chosen.getString("productID"));
        assertEquals("Blue Widget", chosen.getString("productName"));
    }
}
