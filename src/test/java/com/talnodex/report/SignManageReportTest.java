package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.module.sign.SignManageChartActivity;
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
 * Attendance management report: the dashboard's attendance card opens the attendance chart, which
 * asks the server for today's attendance report and shows the attendance rate and head count; when
 * the server cannot give the report, the screen shows its refresh view instead of the chart.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignManageReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            // the attendance card is a manager's card
            account.set("isOwner", "1");
        }
    };

    @Test
    public void cardOpensTheAttendanceChartWithTheServersRate() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("attendPercent", "80");
        summary.addProperty("employeeCount", 5);
        JsonObject absentee = new JsonObject();
        absentee.addProperty("employeeCode", "E2");
        absentee.addProperty("employeeName", "Li");
        JsonArray absent = new JsonArray();
        absent.add(absentee);
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        report.add("absent", absent);
        report.add("employeeState", new JsonArray());
        ReportRoutes.holdReport(app.server(), "attendReport", report);

        Intent opened = ReportDashboard.tapCard(app, 10);
        assertEquals(SignManageChartActivity.class.getName(), opened.getComponent().getClassName());
        SignManageChartActivity chart = app.open(SignManageChartActivity.class, opened);
        app.idle(3000);

        List<String> calls = app.server().calls("report/attendReport.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("today"));
        assertEquals("chuqinlu_80.0%",
                ((TextView) SignedInRule.view(chart, "card1_tv_title_1")).getText().toString());
        assertEquals("yuangonggongji5ren",
                ((TextView) SignedInRule.view(chart, "card1_tv_title_2")).getText().toString());
    }

    @Test
    public void serverErrorShowsTheRefreshViewInsteadOfTheChart() throws Exception {
        ReportRoutes.holdReportError(app.server(), "attendReport", "no report");

        SignManageChartActivity chart = app.open(SignManageChartActivity.class, ReportDashboard.tapCard(app, 10));
        app.idle(3000);

        assertEquals(1, app.server().calls("report/attendReport.do").size());
        assertNotNull("the refresh view is shown", SignedInRule.view(chart, "error_content"));
        assertNull("no chart is shown", SignedInRule.view(chart, "card1_tv_title_1"));
    }
}
