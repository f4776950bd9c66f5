package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.module.project.ProjectReportChartActivity;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Schedule execution analysis: the dashboard's schedule card (a manager's card) opens the schedule
 * report, which asks the server for today's schedule report and shows the planned, done and
 * unfinished counts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProjectReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("isOwner", "1");
        }
    };

    @Test
    public void cardOpensTheScheduleReportWithTheServersCounts() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("totalPlanCount", 10);
        summary.addProperty("visitPlanCount", 6);
        summary.addProperty("visitReportedCount", 3);
        summary.addProperty("meetingPlanCount", 4);
        summary.addProperty("meetingReportedCount", 1);
        summary.addProperty("notFinishCount", 6);
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        report.add("employeeStatus", new JsonArray());
        report.add("idleEmployees", new JsonArray());
        ReportRoutes.holdReport(app.server(), "scheduleReport", report);

        Intent opened = ReportDashboard.tapCard(app, 11);
        assertEquals(ProjectReportChartActivity.class.getName(), opened.getComponent().getClassName());
        ProjectReportChartActivity screen = app.open(ProjectReportChartActivity.class, opened);
        app.idle(3000);

        List<String> calls = app.server().calls("report/scheduleReport.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("today"));
        String title = ((TextView) SignedInRule.view(screen, "tv_title_1")).getText().toString();
        assertTrue(title, title.startsWith("jihua10ge_"));
        assertTrue(title, title.contains("4ge_"));
        assertTrue(title, title.endsWith("6ge"));
    }
}
