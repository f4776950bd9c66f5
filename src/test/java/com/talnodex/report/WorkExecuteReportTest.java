package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.exreport.view.workexecute.WorkExecuteMapActivity;
import com.talnodex.exreport.view.workexecute.WorkTrackMapActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.activity.IMFriendSelectActivity;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.standin.map.ShadowMapRenderer;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.List;

/**
 * Work execution analysis: the dashboard's work card (a manager's card) opens the work analysis,
 * which asks the server (downlink.do) for today's work execution and shows its chart; its location
 * entry opens the work execution map. The work-track card opens the daily field-work track map,
 * which asks for the day's work and the first employee's track, marks the track's work places and
 * joins them with the route line; its people button offers the colleagues of the day to pick
 * (IMFriendSelectActivity), and the picked one's login id and name come back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WorkExecuteReportTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            super.beforeSignIn(account);
            account.set("isOwner", "1");
        }
    };

    @Test
    public void cardOpensTheWorkAnalysisOfToday() throws Exception {
        JsonObject today = new JsonObject();
        today.addProperty("vacationEmployees", "[]");
        today.addProperty("idleEmployees", "[]");
        today.addProperty("workExecuteData", "[]");
        JsonArray data = new JsonArray();
        data.add(today);
        ReportRoutes.holdReport(app.server(), "workExecuteTodayV433", data);

        Intent opened = ReportDashboard.tapCard(app, 4);
        assertEquals(WorkExecuteChartActivity.class.getName(), opened.getComponent().getClassName());
        int before = app.server().calls("downlinkdata/downlink.do").size();
        WorkExecuteChartActivity screen = app.open(WorkExecuteChartActivity.class, opened);
        app.idle(3000);

        List<String> calls = app.server().calls("downlinkdata/downlink.do");
        assertEquals(before + 1, calls.size());
        assertTrue(calls.get(before), calls.get(before).contains("workExecuteTodayV433"));
        assertNotNull("the work chart is shown", SignedInRule.view(screen, "tv_redpoint_num"));
    }

    @Test
    public void trackMapMarksTheDaysWorkPlaces() throws Exception {
        JsonObject worked = new JsonObject();
        worked.addProperty("employeeCode", "E5");
        worked.addProperty("type", "1");
        worked.addProperty("latitude", "31.2300");
        worked.addProperty("longitude", "121.4700");
        JsonArray distribution = new JsonArray();
        distribution.add(worked);
        JsonObject day = new JsonObject();
        day.add("workExecuteDistribution", distribution);
        ReportRoutes.holdReport(app.server(), "workExecuteByDay", day);
        JsonArray places = new JsonArray();
        places.add(place("visit", "31.2300", "121.4700"));
        places.add(place("order", "31.2400", "121.4800"));
        JsonObject track = new JsonObject();
        track.addProperty("employeeCode", "E5");
        track.addProperty("employeeName", "Wang");
        track.add("data", places);
        JsonObject location = new JsonObject();
        location.add("workLocation", track);
        ReportRoutes.holdReport(app.server(), "workExecuteLocationTrackByDay", location);

        Intent opened = ReportDashboard.tapCard(app, 6);
        assertEquals(WorkTrackMapActivity.class.getName(), opened.getComponent().getClassName());
        WorkTrackMapActivity map = app.open(WorkTrackMapActivity.class, opened);
        MyMapView mapView = (MyMapView) SignedInRule.view(map, "bmapView");
        app.until(() -> mapView.getMapRenderer() != null
                && ShadowMapRenderer.annotations(mapView.getMapRenderer()).size() == 2);
        List<String> calls = app.server().calls("report/workExecuteLocationTrackByDay.do");
        assertTrue(calls.toString(), calls.get(calls.size() - 1).contains("E5"));
        assertEquals("the route's line", 1, ShadowMapRenderer.overlays(mapView.getMapRenderer()).size());
    }

    @Test
    public void trackMapsPeopleButtonPicksAColleagueOfTheDay() throws Exception {
        String userCode = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, ImSignedInRule.COLLEAGUE).getUserCode();
        JsonObject worked = new JsonObject();
        worked.addProperty("employeeCode", userCode);
        worked.addProperty("type", "1");
        JsonArray distribution = new JsonArray();
        distribution.add(worked);
        JsonObject day = new JsonObject();
        day.add("workExecuteDistribution", distribution);
        ReportRoutes.holdReport(app.server(), "workExecuteByDay", day);

        WorkTrackMapActivity map = app.open(WorkTrackMapActivity.class, ReportDashboard.tapCard(app, 6));
        app.until(() -> !app.server().calls("report/workExecuteByDay.do").isEmpty());
        app.idle(1000);
        SignedInRule.view(map, "imageview_organization_menu").performClick();
        Intent pick = app.waitFor(IMFriendSelectActivity.class, 10);
        assertEquals(false, pick.getBooleanExtra("multi_select_enabled", true));
        IMFriendSelectActivity picker = app.open(IMFriendSelectActivity.class, pick);

        ListView list = (ListView) SignedInRule.view(picker, "pick_friends");
        assertEquals("the day's colleague is offered", 1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Collections.singletonList(ImSignedInRule.COLLEAGUE), result.getStringArrayListExtra("idList"));
        assertEquals(Collections.singletonList(ImSignedInRule.COLLEAGUE_NAME), result.getStringArrayListExtra("nameList"));
    }

    /** A work place of the day's track, with the work's card. */
    private static JsonObject place(String work, String lat, String lon) {
        JsonObject body = new JsonObject();
        body.addProperty("title", work);
        JsonObject card = new JsonObject();
        card.addProperty("head", work);
        card.add("body", body);
        card.add("ext", new JsonObject());
        JsonObject place = new JsonObject();
        place.addProperty("workName", work);
        place.addProperty("latitude", lat);
        place.addProperty("longitude", lon);
        place.addProperty("locationTime", "1796000000000");
        place.add("card", card);
        return place;
    }

    @Test
    public void locationEntryMarksTheEmployeesOnTheWorkExecutionMap() throws Exception {
        JsonObject worked = new JsonObject();
        worked.addProperty("employeeCode", "E5");
        worked.addProperty("type", "1");
        worked.addProperty("latitude", "31.2300");
        worked.addProperty("longitude", "121.4700");
        worked.addProperty("locationTime", "1796000000000");
        JsonArray distribution = new JsonArray();
        distribution.add(worked);
        JsonObject today = new JsonObject();
        today.addProperty("vacationEmployees", "[]");
        today.addProperty("idleEmployees", "[]");
        today.add("workExecuteData", new JsonArray());
        today.add("workExecuteDistribution", distribution);
        JsonArray data = new JsonArray();
        data.add(today);
        ReportRoutes.holdReport(app.server(), "workExecuteTodayV433", data);
        WorkExecuteChartActivity screen = app.open(WorkExecuteChartActivity.class, ReportDashboard.tapCard(app, 4));
        app.until(() -> !app.server().calls("downlinkdata/downlink.do").isEmpty());
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        SignedInRule.view(screen, "tv_location").performClick();
        Intent map = app.nextStartedActivity();
        assertNotNull("the location entry opens a screen", map);
        assertEquals(WorkExecuteMapActivity.class.getName(), map.getComponent().getClassName());
        WorkExecuteMapActivity shown = app.open(WorkExecuteMapActivity.class, map);
        MyMapView mapView = (MyMapView) SignedInRule.view(shown, "bmapView");
        app.until(() -> mapView.getMapRenderer() != null
                && ShadowMapRenderer.annotations(mapView.getMapRenderer()).size() == 1);
        assertEquals("the employee's marker", 1, ShadowMapRenderer.annotations(mapView.getMapRenderer()).size());
    }
}
