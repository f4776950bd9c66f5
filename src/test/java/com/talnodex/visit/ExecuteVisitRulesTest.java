package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.dao.PointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.jsbridge.JsBridgeCore;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * The rules a visit's check-in rests on: a check-in the server refuses registers nothing, and the
 * visit form keeps the customer's draft, so checking in again registers the visit once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExecuteVisitRulesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aRefusedCheckInCanBeRepeated() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        final boolean[] refuse = {true};
        final StandInRoute checkIn = VisitRoutes.checkInRoute();
        app.server().route(StandInServer.ENT + "schedule/submitExeSchedule.do", new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) throws Exception {
                return refuse[0] ? StandInAnswer.error("server busy") : checkIn.answer(call);
            }
        });

        VisitNavigator.createAndSubmitVisit(app.main(), "C1", "Acme Trading");
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 20));
        WebView webView = (WebView) SignedInRule.view(page, "webview");
        JsBridgeCore bridge = (JsBridgeCore) shadowOf(webView).getJavascriptInterface("cjNative");

        checkIn(page, bridge, 1);
        assertEquals(1, app.server().calls("schedule/submitExeSchedule.do").size());
        assertTrue(ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().loadAll().isEmpty());

        refuse[0] = false;
        checkIn(page, bridge, 2);
        assertEquals(2, app.server().calls("schedule/submitExeSchedule.do").size());
        assertEquals(1, app.server().store().list(VisitRoutes.EXE_SCHEDULE).size());
        assertEquals(1, ScheduleSyncManager.getInst().getExecSelfScheduleDaoUtil().loadAll().size());
    }

    /** The page's locate call and the place chosen on the location screen. */
    private void checkIn(PluginActivity page, JsBridgeCore bridge, int callId) throws Exception {
        bridge.callNative(callId, "biz.map.locate", "{}");
        app.idle(200);
        ShadowActivity.IntentForResult locate;
        do {
            locate = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull("the location screen was not opened", locate);
        } while (locate.intent.getComponent() == null
                || !InitiativeLocationActivity.class.getName().equals(locate.intent.getComponent().getClassName()));
        PointInfo place = new PointInfo();
        place.setAddress("1 Main St");
        shadowOf(page).receiveResult(locate.intent, Activity.RESULT_OK, new Intent().putExtra("pointInfo", place));
        app.idle(1500);
    }
}
