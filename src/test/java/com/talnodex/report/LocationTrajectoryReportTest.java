package com.talnodex.report;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Location and trajectory report: the dashboard's trajectory card opens the report, which asks the
 * server for today's location status and trajectory report and shows the online / offline /
 * off-work counts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationTrajectoryReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void cardOpensTheTrajectoryReportWithTheServersCounts() throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("online", "6");
        status.addProperty("offline", "3");
        status.addProperty("notWorkTime", "2");
        ReportRoutes.holdReport(app.server(), "employeeLocationStatus", status);
        JsonObject report = new JsonObject();
        report.add("tableData", new JsonArray());
        report.add("normalTrajectoryInfo", new JsonArray());
        report.add("partialTrajectoryInfo", new JsonArray());
        report.add("noTrajectoryInfo", new JsonArray());
        report.add("notWorkTimeInfo", new JsonArray());
        ReportRoutes.holdReport(app.server(), "employeeTrajectoryReport", report);

        Intent opened = ReportDashboard.tapCard(app, 13);
        assertEquals(LocationTrajectoryActivity.class.getName(), opened.getComponent().getClassName());
        LocationTrajectoryActivity screen = app.open(LocationTrajectoryActivity.class, opened);
        app.idle(2000);

        assertEquals(1, app.server().calls("report/employeeLocationStatus.do").size());
        assertEquals(1, app.server().calls("report/employeeTrajectoryReport.do").size());
        assertEquals("6", ((TextView) SignedInRule.view(screen, "tv_cardnum_1")).getText().toString());
        assertEquals("3", ((TextView) SignedInRule.view(screen, "tv_cardnum_2")).getText().toString());
        assertEquals("2", ((TextView) SignedInRule.view(screen, "tv_cardnum_3")).getText().toString());
    }
}
