package com.talnodex.report;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Positioning summary: the dashboard's positioning card opens today's positioning report, which
 * asks the server for today's positions and visit states and counts the employees waiting to
 * visit, done and not visiting (a member sees only himself).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PositioningSummaryReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void cardOpensTodaysPositionsWithTheVisitCounts() throws Exception {
        String me = UserInfo.getUserInfo().getEmpCode();
        JsonObject point = new JsonObject();
        point.addProperty("code", me);
        point.addProperty("type", "1");
        point.addProperty("grayPoint", "1");
        point.addProperty("bluePoint", "3");
        point.addProperty("redPoint", "0");
        JsonArray points = new JsonArray();
        points.add(point);
        ReportRoutes.holdReport(app.server(), "locationToday", points);
        JsonObject state = new JsonObject();
        state.addProperty("code", me);
        state.addProperty("status", "1");
        JsonArray states = new JsonArray();
        states.add(state);
        ReportRoutes.holdReport(app.server(), "reportLocation", states);

        Intent opened = ReportDashboard.tapCard(app, 0);
        assertEquals(GPSCollectChartActivity.class.getName(), opened.getComponent().getClassName());
        GPSCollectChartActivity report = app.open(GPSCollectChartActivity.class, opened);
        app.idle(3000);

        assertEquals(1, app.server().calls("report/locationToday.do").size());
        assertEquals(1, app.server().calls("report/reportLocation.do").size());
        assertEquals("0", ((TextView) SignedInRule.view(report, "tv_redpoint_num")).getText().toString());
        assertEquals("1", ((TextView) SignedInRule.view(report, "tv_bluepoint_num")).getText().toString());
        assertEquals("0", ((TextView) SignedInRule.view(report, "tv_graypoint_num")).getText().toString());
    }
}
