package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.map.MapActivity;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.jsbridge.WebViewJsBridge;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.standin.map.MapObjects;
import com.talnodex.standin.map.ShadowMapRenderer;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Creating a customer from the Customers tab ("+" -> hand input): the name typed natively, the
 * place picked on the map and the fields the customer template's H5 form hands back go to
 * customer/addCustomer.do, and the new customer lands in the local customer table. A server
 * answering "-10" (service expired) opens the expiry screen instead, and an empty name is refused
 * before the form is asked. Editing from the customer's
 * detail (edit menu -> edit) sends the changed name to customer/editCustomer.do with the place the
 * customer had.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerCreateTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @After
    public void clearPlace() {
        LocationClient.clearMockLocation();
    }

    @Test
    public void handInputWithMapPlaceAndFormCreatesTheCustomer() throws Exception {
        CustomerModifyActivity modify = openModifyFromTab();

        // The place picked on the map screen, which opens at the device's place.
        LocationClient.setMockLocation(31.25, 121.5, "8 Quay Road", "Shanghai", "Shanghai", "Huangpu");
        SignedInRule.view(modify, "tv_loc_desc").performClick();
        ShadowActivity.IntentForResult map = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), map.intent.getComponent().getClassName());
        MapActivity picker = app.open(MapActivity.class, map.intent);
        app.until(() -> ShadowMapRenderer.of(picker) != null
                && !ShadowMapRenderer.annotations(ShadowMapRenderer.of(picker)).isEmpty());
        Point here = MapObjects.item(ShadowMapRenderer.annotations(ShadowMapRenderer.of(picker)).get(0).getAnnotation()).position;
        assertEquals(new Point(12150000, 3125000), here);
        SignedInRule.view(picker, "top_right_text").performClick();
        shadowOf(modify).receiveResult(map.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.idle(200);

        ((EditText) SignedInRule.view(modify, "et_customer_name")).setText("Harbour Trading");
        SignedInRule.view(modify, "top_right_text").performClick();
        answerForm(modify, "{\"industry\":\"shipping\"}");
        app.idle(1500);

        List<String> calls = app.server().calls("customer/addCustomer.do");
        assertEquals(app.server().calls().toString(), 1, calls.size());
        JsonObject kept = app.server().store().list(CustomerRoutes.CUSTOMER).get(0);
        assertEquals("Harbour Trading", StandInCall.string(kept, "customerName"));
        assertEquals("CUSTPL", StandInCall.string(kept, "templateId"));
        // The form's fields go as configurationJSON (a JSON text in the request).
        com.google.gson.JsonElement form = kept.get("configurationJSON");
        if (form.isJsonPrimitive()) {
            form = new com.google.gson.JsonParser().parse(form.getAsString());
        }
        assertEquals("shipping", form.getAsJsonObject().get("industry").getAsString());
        // The map point (converted to the map's coordinate) goes out as latitude and longitude, its address as
        // the location's description.
        assertEquals("8 Quay Road", StandInCall.string(kept, "locDesc"));
        assertEquals(31.25, Double.parseDouble(StandInCall.string(kept, "latitude")), 0.01);
        assertEquals(121.5, Double.parseDouble(StandInCall.string(kept, "longitude")), 0.01);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = db.rawQuery("select name from v30_md_customer where code = ?",
                    new String[]{StandInCall.string(kept, "code")});
            try {
                assertTrue("the new customer is not in v30_md_customer", c.moveToFirst());
                assertEquals("Harbour Trading", c.getString(0));
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    @Test
    public void expiredServiceOpensTheExpiryScreen() throws Exception {
        CustomerModifyActivity modify = openModifyFromTab();
        ((EditText) SignedInRule.view(modify, "et_customer_name")).setText("Late Co");
        // The enterprise's trial has run out: the server answers its calls with "-10".
        app.server().account(SignedInRule.PHONE).setTrialLimited(true);
        SignedInRule.view(modify, "top_right_text").performClick();
        answerForm(modify, "{}");
        app.idle(1500);

        assertEquals(1, app.server().calls("customer/addCustomer.do").size());
        assertTrue(app.server().store().list(CustomerRoutes.CUSTOMER).isEmpty());
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("the expiry screen was not opened", next);
        } while (!ServerExpireActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void emptyNameIsRefusedBeforeTheForm() throws Exception {
        CustomerModifyActivity modify = openModifyFromTab();
        SignedInRule.view(modify, "top_right_text").performClick();
        app.idle(500);

        WebViewFragment web = (WebViewFragment) modify.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        String script = shadowOf((android.webkit.WebView) web.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(String.valueOf(script), script == null || !script.contains("biz.rpc.getUserInput"));
        assertTrue(app.server().calls("customer/addCustomer.do").isEmpty());
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("no alert was shown", next);
        } while (!com.talnodex.exreport.widget.AlertActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("kehumingchengbunengweikong",
                com.talnodex.exreport.widget.AlertConfigHolder.getInstance().getMessage());
        assertTrue(!modify.isFinishing());
    }

    @Test
    public void editFromTheDetailSendsTheChangeAndKeepsThePlace() throws Exception {
        keepCustomerTemplate();
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "7");
        customer.addProperty("code", "7");
        customer.addProperty("name", "Old Name");
        customer.addProperty("locLatitude", "31.25");
        customer.addProperty("locLongitude", "121.5");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        // The enterprise lets employees edit and delete customers.
        AppPreferences.setCustomerEditDelAuthFlag("1");
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, new Intent().putExtra("code", "7"));
        app.idle(1500);

        SignedInRule.view(detail, "iv_top_right").performClick();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the edit menu did not show", menu);
        menu.findViewById(R.id.btn_card_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull("the edit screen did not open", edit);
        assertEquals(CustomerModifyActivity.class.getName(), edit.intent.getComponent().getClassName());
        CustomerModifyActivity modify = app.open(CustomerModifyActivity.class, edit.intent);
        app.idle(500);
        EditText name = (EditText) SignedInRule.view(modify, "et_customer_name");
        assertEquals("Old Name", name.getText().toString());
        name.setText("New Name");
        SignedInRule.view(modify, "top_right_text").performClick();
        answerForm(modify, "{}");
        app.idle(1500);

        assertEquals(1, app.server().calls("customer/editCustomer.do").size());
        JsonObject kept = app.server().store().find(CustomerRoutes.CUSTOMER, "code", "7");
        assertEquals("New Name", StandInCall.string(kept, "name"));
        // The place the customer had stays where it was.
        assertEquals(31.25, Double.parseDouble(StandInCall.string(kept, "latitude")), 0.001);
        assertEquals(121.5, Double.parseDouble(StandInCall.string(kept, "longitude")), 0.001);
    }

    /** Customers tab, "+" and "hand input", as the user reaches the form; the form opened. */
    private CustomerModifyActivity openModifyFromTab() throws Exception {
        keepCustomerTemplate();
        MainFragmentActivity main = app.main();
        CustomerListTest.tab(main, "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        assertNotNull(tab);
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        tab.getView().findViewById(R.id.iv_top_right).performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertNotNull("the add menu did not show", menu);
        menu.getContentView().findViewById(R.id.handputin_ll).performClick();
        Intent open = app.nextStartedActivity();
        assertEquals(CustomerModifyActivity.class.getName(), open.getComponent().getClassName());
        CustomerModifyActivity modify = app.open(CustomerModifyActivity.class, open);
        app.idle(500);
        return modify;
    }

    /**
     * The enterprise's customer template, as the server announces a template change
     * (CardChangeEvent "template", handled by TemplateManager.saveTemplates, which then fetches its
     * fields from template/queryTemplateFields.do), so the screen shows the H5 form.
     */
    private void keepCustomerTemplate() throws Exception {
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "CUSTPL");
        template.addProperty("templateName", "Customer");
        template.addProperty("templateType", "customer");
        template.addProperty("lastUpdateTime", "1");
        app.server().store().add(PluginRoutes.TEMPLATE, "templateId", template);
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_UPDATE);
        event.addProperty("type", "template");
        event.addProperty("hasTemplates", true);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(template);
        event.add("items", items);
        TemplateManager.getInstance().saveTemplates(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(500);
        assertNotNull(TemplateManager.getInstance().getCustomerTemplate());
    }

    /** Plays the template page: answers the screen's biz.rpc.getUserInput call with the form's fields. */
    private void answerForm(CustomerModifyActivity modify, String fields) throws Exception {
        WebViewFragment web = (WebViewFragment) modify.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        assertNotNull("the customer form is not shown", web);
        android.webkit.WebView webView = (android.webkit.WebView) web.getView().findViewById(R.id.webview);
        app.until(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("biz.rpc.getUserInput"));
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.contains("_callHandler(") && script.contains("biz.rpc.getUserInput"));
        int id = Integer.parseInt(script.substring(script.indexOf("_callHandler(") + 13, script.indexOf(',', script.indexOf("_callHandler("))));
        WebViewJsBridge bridge = (WebViewJsBridge) shadowOf(webView).getJavascriptInterface("cjNative");
        assertNotNull(bridge);
        bridge.onHandlerResult(id, fields, null);
        app.idle(200);
    }
}
