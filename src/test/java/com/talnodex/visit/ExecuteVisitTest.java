package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.ScheduleExecution;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.jsbridge.JsBridge2;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.standin.map.MapObjects;
import com.talnodex.standin.map.ShadowMapRenderer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.AppPreferences;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Executing a visit at a customer (the customer detail's "visit" button): the visit form opens as
 * an H5 template page; checking in there (the page's locate call: the locate screen finds the
 * phone's place and hands it back; on the default map type it says that no place name and no places
 * around were found) registers the execution on the server, saving keeps the filled
 * steps as a draft, and submitting sends the form for that execution, after which the app keeps the
 * executed visit and drops the draft.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExecuteVisitTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @After
    public void clearPlace() {
        LocationClient.clearMockLocation();
    }

    @Test
    public void checkInStepsAndFinish() throws Exception {
        LocationClient.setMockLocation(31.25, 121.5, "1 Main St", "Shanghai", "Shanghai", "Pudong");
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        JsonObject customer = new JsonObject();
        customer.addProperty("code", "C1");
        customer.addProperty("name", "Acme Trading");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);

        // What the customer detail does for a customer with no visit planned today.
        VisitNavigator.createAndSubmitVisit(app.main(), "C1", "Acme Trading");
        Intent open = app.waitFor(PluginActivity.class, 20);
        assertTrue(open.getStringExtra("extData"), open.getStringExtra("extData").contains("\"customCode\":\"C1\""));
        String draftId = Uri.parse(open.getStringExtra("url")).getQueryParameter("draftId");
        assertNotNull(open.getStringExtra("url"), draftId);
        PluginActivity page = app.open(PluginActivity.class, open);
        // What the page's script calls: window.cjNative.callNative(callId, method, args).
        WebView webView = (WebView) SignedInRule.view(page, "webview");
        JsBridge2 bridge = (JsBridge2) shadowOf(webView).getJavascriptInterface("cjNative");

        // Check-in: the page locates the user on the locate screen (the location device stand-in; the user
        // has used the map before, else the screen's first use switches the user to Gaode). With no place
        // name found (no map data here) the screen hands back the located place when the phone is offline;
        // the place goes back to the page and the visit is registered.
        bridge.callNative(1, "biz.map.locate", "{}");
        ShadowActivity.IntentForResult locate = started(page, InitiativeLocationActivity.class.getName());
        AppPreferences.setFirstUseMap(false);
        InitiativeLocationActivity locating = app.open(InitiativeLocationActivity.class, locate.intent);
        app.until(() -> ShadowMapRenderer.of(locating) != null
                && !ShadowMapRenderer.annotations(ShadowMapRenderer.of(locating)).isEmpty());
        Point here = MapObjects.item(ShadowMapRenderer.annotations(ShadowMapRenderer.of(locating)).get(0).getAnnotation()).position;
        assertEquals(new Point(12150000, 3125000), here);
        // On the account's default map type (Baidu) the screen also looks up the place's name (reverse
        // geocoder) and the places around (five nearby categories); with no map data both find nothing,
        // and the screen says so: the geocoder's "no result" as a toast, the failed search as the list's tip.
        TextView tip = (TextView) SignedInRule.view(locating, "poi_list_tip");
        app.until(() -> "poi查询失败,点击重试".equals(tip.getText().toString()));
        assertEquals("poi查询失败,点击重试", tip.getText().toString());
        assertTrue(ShadowToast.showedToast("wusousuojieguo"));
        ConnectivityManager connectivity = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        SignedInRule.view(locating, "top_right_text").performClick();
        network.setActiveNetworkInfo(online);
        assertTrue(locating.isFinishing());
        shadowOf(page).receiveResult(locate.intent, shadowOf(locating).getResultCode(), shadowOf(locating).getResultIntent());
        app.idle(1500);
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().contains("\"address\":\"1 Main St\""));
        List<String> checkIns = app.server().calls("schedule/submitExeSchedule.do");
        assertEquals(app.server().calls().toString(), 1, checkIns.size());
        assertTrue(checkIns.get(0), checkIns.get(0).contains("C1"));
        List<JsonObject> kept = app.server().store().list(VisitRoutes.EXE_SCHEDULE);
        assertEquals(1, kept.size());
        String exeScheduleId = kept.get(0).get("exeScheduleId").getAsString();

        // The visit's steps: the page keeps what was filled in as the draft's form.
        String form = "{\"templateType\":\"visit\",\"draftId\":\"" + draftId + "\",\"action\":\"%s\","
                + "\"data\":{\"templateId\":\"T1\",\"templateType\":\"visit\",\"content\":{\"note\":\"met the buyer\"}}}";
        bridge.callNative(2, "biz.template.saveDetail", String.format(form, "save"));
        app.idle(500);
        assertNotNull(DatabaseManager.getSession().getScheduleDraftDao().load(Long.valueOf(draftId)).getTemplateDetailId());

        // Finish: the form is sent for the registered execution, which comes back executed.
        bridge.callNative(3, "biz.template.saveDetail", String.format(form, "submit"));
        app.idle(2000);
        assertEquals(1, app.server().calls("schedule/excuteSchedule.do").size());
        JsonObject done = app.server().store().find(VisitRoutes.EXE_SCHEDULE, "exeScheduleId", exeScheduleId);
        assertEquals("1", done.get("status").getAsString());
        assertEquals("T1", done.get("tempId").getAsString());
        assertEquals(app.server().store().list(VisitRoutes.EXE_SCHEDULE).toString(), 1,
                app.server().store().list(VisitRoutes.EXE_SCHEDULE).size());
        ScheduleExecution executed = null;
        for (ScheduleExecution e : ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().loadAll()) {
            if (exeScheduleId.equals(e.getExeScheduleId())) {
                executed = e;
            }
        }
        assertNotNull(executed);
        assertTrue(executed.getExecuteDate() != null && executed.getExecuteDate() > 0);
        assertEquals(null, DatabaseManager.getSession().getScheduleDraftDao().load(Long.valueOf(draftId)));
    }

    /** The next activity the page started for a result with the given class. */
    private ShadowActivity.IntentForResult started(PluginActivity page, String className) throws Exception {
        app.idle(200);
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull(className + " was not opened", next);
        } while (next.intent.getComponent() == null || !className.equals(next.intent.getComponent().getClassName()));
        return next;
    }
}
