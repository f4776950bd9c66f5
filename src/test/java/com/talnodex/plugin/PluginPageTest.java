package com.talnodex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.activity.LocalDataListActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.PointInfo;
import com.talnodex.enterprisemanager.activity.InviteColleagueActivity;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.plugin.template.SelectTemplateActivity;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.standin.server.RecordStore;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The H5 plugin container: PluginManager.openUrl opens the page in PluginActivity, and the
 * page's JS bridge call to upload an image from the gallery picks a file, uploads it to the
 * server and answers the page with the uploaded file's URL.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginPageTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pageUploadsAGalleryImageThroughTheBridge() throws Exception {
        // What the workbench's template entry (and 35 other places) does.
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        Intent open = app.waitFor(PluginActivity.class, 5);
        assertEquals("url", open.getStringExtra("mode"));

        PluginActivity page = app.open(PluginActivity.class, open);
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        assertNotNull(web);
        assertEquals(open.getStringExtra("url"), shadowOf(web.webView).getLastLoadedUrl());

        // The page asks for an image from the gallery (call 7): the system picker is started.
        web.jsBridge.callNative(7, "biz.util.uploadImageFromGallery", "{}");
        app.idle(200);
        ShadowActivity.IntentForResult pick;
        do {
            pick = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull("the gallery was not opened", pick);
        } while (!Intent.ACTION_PICK.equals(pick.intent.getAction()));

        File image = new File(app.app().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(image);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        app.until(() -> shadowOf(web.webView).getLastLoadedUrl().contains("_onResult"));
        String script = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals(app.server().calls().toString(), 1, app.server().calls("attachment/upload.do").size());
        assertTrue(script, script.startsWith("javascript:"));
        JSONObject answer = new JSONObject(script.substring(script.indexOf("_onResult(") + 10, script.lastIndexOf(')')));
        assertEquals(7, answer.getInt("callId"));
        assertTrue(script, answer.getBoolean("success"));
        String url = answer.getJSONObject("result").getString("url");
        assertTrue(url, url.startsWith(app.server().getBaseUrl() + StandInServer.FILES));
        RecordStore.StoredFile uploaded = app.server().store().file(url.substring(url.lastIndexOf('/') + 1));
        assertEquals((byte) 0xff, uploaded.bytes[0]);
        assertEquals((byte) 0xd8, uploaded.bytes[1]);
    }

    @Test
    public void pageGetsTheChosenPlaceAndColleague() throws Exception {
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);

        // biz.map.locate opens the location screen; the place chosen there goes to the page.
        web.jsBridge.callNative(3, "biz.map.locate", "{}");
        ShadowActivity.IntentForResult locate = started(page, InitiativeLocationActivity.class.getName());
        PointInfo place = new PointInfo();
        place.setPoiName("Office");
        place.setAddress("1 Main St");
        place.setLatitude(31.25);
        place.setLongitude(121.5);
        shadowOf(page).receiveResult(locate.intent, Activity.RESULT_OK, new Intent().putExtra("pointInfo", place));
        JSONObject answer = answer(web, 3);
        assertTrue(answer.toString(), answer.getBoolean("success"));
        assertEquals("1 Main St", answer.getJSONObject("result").getString("address"));
        assertEquals(31.25, answer.getJSONObject("result").getDouble("latitude"), 1e-9);

        // biz.contact.choose opens the colleague picker in JS mode; its selection goes to the page.
        web.jsBridge.callNative(4, "biz.contact.choose", "{\"multiple\":true,\"title\":\"pick\"}");
        ShadowActivity.IntentForResult choose = started(page, CreateChatActivity.class.getName());
        assertTrue(choose.intent.getBooleanExtra("jsapi", false));
        assertTrue(choose.intent.getBooleanExtra("multiple", false));
        shadowOf(page).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("result",
                "{\"data\":[{\"name\":\"Bob\",\"empCode\":\"B1\"}]}"));
        answer = answer(web, 4);
        assertEquals("B1", answer.getJSONObject("result").getJSONArray("data").getJSONObject(0).getString("empCode"));

        // Backing out of the picker rejects the call.
        web.jsBridge.callNative(5, "biz.contact.choose", "{}");
        choose = started(page, CreateChatActivity.class.getName());
        shadowOf(page).receiveResult(choose.intent, Activity.RESULT_CANCELED, null);
        answer = answer(web, 5);
        assertTrue(answer.toString(), !answer.getBoolean("success"));
        assertEquals("ERROR_USER_CANCELLED", answer.getString("errorCode"));
    }

    @Test
    public void pageGetsTheChosenTemplate() throws Exception {
        // A daily template as the template sync keeps it.
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "T9");
        template.addProperty("templateName", "Daily report");
        template.addProperty("templateType", "daily");
        template.addProperty("lastUpdateTime", "1");
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_UPDATE);
        event.addProperty("type", "template");
        event.addProperty("hasTemplates", true);
        JsonArray items = new JsonArray();
        items.add(template);
        event.add("items", items);
        TemplateManager.getInstance().saveTemplates(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(300);

        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        web.jsBridge.callNative(8, "biz.template.selectTemplate", "{\"templateType\":\"daily\"}");
        ShadowActivity.IntentForResult select = started(page, SelectTemplateActivity.class.getName());
        SelectTemplateActivity chooser = app.open(SelectTemplateActivity.class, select.intent);
        ListView list = (ListView) SignedInRule.view(chooser, "template_listview");
        app.idle(200);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(chooser.isFinishing());
        shadowOf(page).receiveResult(select.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        JSONObject answer = answer(web, 8);
        assertEquals("T9", answer.getJSONObject("result").getString("templateId"));
        assertEquals("daily", answer.getJSONObject("result").getString("templateType"));
    }

    @Test
    public void pageGetsThePickedDurationAndKeepsADraft() throws Exception {
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);

        // The duration picker answers the days and hours picked, zero parts left out.
        web.jsBridge.callNative(9, "biz.util.durationpicker", "{}");
        app.idle(200);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no duration picker", picker);
        ((NumberPicker) picker.findViewById(R.id.apply_value_day)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.apply_value_hour)).setValue(10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2\u5929 10\u5c0f\u65f6", answer(web, 9).getJSONObject("result").getString("data"));

        // A form draft saved under its template is given back to the page.
        web.jsBridge.callNative(10, "biz.template.saveContact", "{\"templateId\":\"T1\",\"data\":\"{\\\"a\\\":1}\"}");
        assertTrue(answer(web, 10).getBoolean("success"));
        web.jsBridge.callNative(11, "biz.template.getContact", "{\"templateId\":\"T1\"}");
        assertEquals("{\"a\":1}", answer(web, 11).getJSONObject("result").getString("data"));
    }

    @Test
    public void pageGetsTheInvitedColleagueAndTheChosenCustomer() throws Exception {
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);

        // biz.enterprise.employeeAdd invites into the page's department; the invite's status goes back.
        web.jsBridge.callNative(12, "biz.enterprise.employeeAdd", "{\"deptCode\":\"D1\",\"deptName\":\"Sales\"}");
        ShadowActivity.IntentForResult invite = started(page, InviteColleagueActivity.class.getName());
        assertEquals("D1", invite.intent.getStringExtra("deptCode"));
        assertTrue(invite.intent.getBooleanExtra("isDept", false));
        shadowOf(page).receiveResult(invite.intent, Activity.RESULT_OK, new Intent().putExtra("result_status", 0));
        assertEquals("0", answer(web, 12).getJSONObject("result").getString("data"));

        // biz.enterprise.customerChoose picks one local customer (the list answers with code 264).
        web.jsBridge.callNative(13, "biz.enterprise.customerChoose", "{\"title\":\"Pick\",\"hideRight\":\"1\"}");
        ShadowActivity.IntentForResult choose = started(page, LocalDataListActivity.class.getName());
        assertTrue(choose.intent.getBooleanExtra("hideRight", false));
        shadowOf(page).receiveResult(choose.intent, 264, new Intent().putExtra("code", "C7").putExtra("name", "Acme"));
        JSONObject customer = answer(web, 13).getJSONObject("result").getJSONObject("data");
        assertEquals("C7", customer.getString("code"));
        assertEquals("Acme", customer.getString("name"));
    }

    @Test
    public void offlinePageShowsTheDisconnectPanelAndRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        assertEquals(View.VISIBLE, SignedInRule.view(page, "disconnect").getVisibility());
        assertNull(page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer));

        // Back online, refresh loads the same page.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        SignedInRule.view(page, "refresh").performClick();
        app.idle(300);
        assertEquals(View.GONE, page.findViewById(R.id.disconnect).getVisibility());
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        assertEquals(ApiConfig.templateIndexUrl(), shadowOf(web.webView).getLastLoadedUrl());
    }

    /** The next activity the page started for a result with the given class, after the call ran. */
    private ShadowActivity.IntentForResult started(PluginActivity page, String className) throws Exception {
        app.idle(200);
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull(className + " was not opened", next);
        } while (next.intent.getComponent() == null || !className.equals(next.intent.getComponent().getClassName()));
        return next;
    }

    /** The answer the page got for the call, from the script the bridge ran in the WebView. */
    private JSONObject answer(WebViewFragment web, int callId) throws Exception {
        String answered = "_onResult({\"callId\":" + callId + ",";
        app.until(() -> shadowOf(web.webView).getLastLoadedUrl().contains(answered));
        String script = shadowOf(web.webView).getLastLoadedUrl();
        if (script == null || !script.contains(answered)) {
            throw new AssertionError("the page got no answer for call " + callId);
        }
        return new JSONObject(script.substring(script.indexOf("_onResult(") + 10, script.lastIndexOf(')')));
    }
}
