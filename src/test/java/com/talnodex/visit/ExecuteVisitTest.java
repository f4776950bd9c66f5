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
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.ScheduleExecution;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.jsbridge.JsBridgeCore;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.standin.map.MapObjects;
import com.talnodex.standin.map.ShadowMapRenderer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Executing a visit planned on the agenda at its customer (the customer detail's "visit" button,
 * which offers today's plan): the plan's visit form opens as an H5 template page; checking in there
 * (the page's locate call: the locate screen finds the phone's place and hands it back; on the
 * default map type it says that no place name and no places around were found) gives the page the
 * place, saving keeps the filled steps as a draft, and submitting sends the form as the plan's
 * execution, after which the app keeps the executed visit and drops the draft.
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
        customer.addProperty("id", "1");
        customer.addProperty("code", "C1");
        customer.addProperty("name", "Acme Trading");
        customer.addProperty("isMark", "1");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);

        // The plan: a visit to the customer today, made on the agenda's "new visit" screen.
        VisitNavigator.startAddVisit(app.main(), 1, 0);
        AddVisitActivity add = app.open(AddVisitActivity.class,
                app.nextStartedActivity().putExtra("cusCode", "C1").putExtra("cusName", "Acme Trading"));
        SignedInRule.view(add, "top_right_text").performClick();
        app.idle(1500);
        String planId = app.server().store().list(ScheduleDetailRoutes.SCHEDULE).get(0).get("scheduleId").getAsString();

        // The customer's "start visit" offers today's plan, and its "execute" opens the plan's visit form.
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, new Intent().putExtra("code", "C1"));
        app.idle(1500);
        SignedInRule.view(detail, "tv_visit").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_exe).performClick();
        Intent open = app.waitFor(PluginActivity.class, 20);
        String draftId = Uri.parse(open.getStringExtra("url")).getQueryParameter("draftId");
        assertEquals(planId, DatabaseManager.getSession().getScheduleDraftDao().load(Long.valueOf(draftId)).getScheduleId());
        PluginActivity page = app.open(PluginActivity.class, open);
        // What the page's script calls: window.cjNative.callNative(callId, method, args).
        WebView webView = (WebView) SignedInRule.view(page, "webview");
        JsBridgeCore bridge = (JsBridgeCore) shadowOf(webView).getJavascriptInterface("cjNative");

        // Check-in: the page locates the user on the locate screen (the location device stand-in; the user
        // has used the map before, else the screen's first use switches the user to Gaode). With no place
        // name found (no map data here) the screen hands back the located place when the phone is offline;
        // the place goes back to the page.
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
        // A planned visit registers no visit of its own at the check-in.
        assertTrue(app.server().calls("schedule/submitExeSchedule.do").isEmpty());

        // The visit's steps: the page keeps what was filled in as the draft's form.
        String form = "{\"templateType\":\"visit\",\"draftId\":\"" + draftId + "\",\"action\":\"%s\","
                + "\"data\":{\"templateId\":\"T1\",\"templateType\":\"visit\",\"content\":{\"note\":\"met the buyer\"}}}";
        bridge.callNative(2, "biz.template.saveDetail", String.format(form, "save"));
        app.idle(500);
        assertNotNull(DatabaseManager.getSession().getScheduleDraftDao().load(Long.valueOf(draftId)).getTemplateDetailId());

        // Finish: the form is sent as the plan's execution, which comes back executed.
        bridge.callNative(3, "biz.template.saveDetail", String.format(form, "submit"));
        app.idle(2000);
        assertEquals(1, app.server().calls("schedule/excuteSchedule.do").size());
        List<JsonObject> kept = app.server().store().list(VisitRoutes.EXE_SCHEDULE);
        assertEquals(kept.toString(), 1, kept.size());
        assertEquals(planId, kept.get(0).get("scheduleId").getAsString());
        assertEquals("1", kept.get(0).get("status").getAsString());
        assertEquals("T1", kept.get(0).get("tempId").getAsString());
        ScheduleExecution executed = null;
        for (ScheduleExecution e : ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().loadAll()) {
            if (planId.equals(e.getScheduleId())) {
                executed = e;
            }
        }
        assertNotNull(executed);
        assertEquals("0", executed.getVisitType());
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
