package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.module.project.ProjectReportChartActivity;
import com.talnodex.report.module.sign.SignManageChartActivity;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The load-failure panel (error_content) of the attendance, schedule and fence reports: the
 * screen shows it only when its report fails to load, so neither while the report is loading nor
 * over the report the server gave. The fence report needs both of its answers (status and
 * report): with one failed it shows the panel, not the status alone, until a refresh gets both.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportErrorPanelTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            // attendance and schedule reports are a manager's cards
            account.set("isOwner", "1");
        }
    };

    @Test
    public void attendanceReportShowsNoFailurePanelWhileLoadingNorOverItsChart() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("attendPercent", "80");
        summary.addProperty("employeeCount", 5);
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        report.add("absent", new JsonArray());
        report.add("employeeState", new JsonArray());
        ReportRoutes.holdReport(app.server(), "attendReport", report);

        loadsWithoutFailurePanel(SignManageChartActivity.class, 10, "card1_tv_title_1");
    }

    @Test
    public void scheduleReportShowsNoFailurePanelWhileLoadingNorOverItsChart() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("totalPlanCount", 10);
        summary.addProperty("notFinishCount", 6);
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        report.add("employeeStatus", new JsonArray());
        report.add("idleEmployees", new JsonArray());
        ReportRoutes.holdReport(app.server(), "scheduleReport", report);

        loadsWithoutFailurePanel(ProjectReportChartActivity.class, 11, "tv_title_1");
    }

    @Test
    public void fenceReportShowsNoFailurePanelWhileLoadingNorOverItsCounts() throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("innerFence", "5");
        status.addProperty("outerFence", "2");
        status.addProperty("offline", "1");
        ReportRoutes.holdReport(app.server(), "employeeElectronicFenceStatus", status);
        JsonObject report = new JsonObject();
        report.add("tableData", new JsonArray());
        report.add("abnormalLocationInfo", new JsonArray());
        report.add("normalLocationInfo", new JsonArray());
        ReportRoutes.holdReport(app.server(), "employeeElectronicFenceReport", report);

        loadsWithoutFailurePanel(ElectricFenceActivity.class, 12, "tv_cardnum_1");
    }

    @Test
    public void fenceReportWithOneOfItsTwoAnswersFailedShowsThePanelUntilARefreshGetsBoth() throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("innerFence", "5");
        status.addProperty("outerFence", "2");
        status.addProperty("offline", "1");
        ReportRoutes.holdReport(app.server(), "employeeElectronicFenceStatus", status);
        ReportRoutes.holdReportFailure(app.server(), "employeeElectronicFenceReport");

        ElectricFenceActivity fence = app.open(ElectricFenceActivity.class, ReportDashboard.tapCard(app, 12));
        app.until(() -> SignedInRule.view(fence, "error_content") != null);
        assertEquals(1, app.server().calls("report/employeeElectronicFenceStatus.do").size());
        assertEquals(1, app.server().calls("report/employeeElectronicFenceReport.do").size());
        assertNotNull("the failure panel is shown", SignedInRule.view(fence, "error_content"));
        assertEquals("the status alone is not shown", "", text(fence, "tv_cardnum_1"));

        JsonObject report = new JsonObject();
        report.add("tableData", new JsonArray());
        report.add("abnormalLocationInfo", new JsonArray());
        report.add("normalLocationInfo", new JsonArray());
        ReportRoutes.holdReport(app.server(), "employeeElectronicFenceReport", report);
        SignedInRule.view(fence, "tv_click_refresh").performClick();
        app.until(() -> !text(fence, "tv_cardnum_1").isEmpty());
        assertEquals(2, app.server().calls("report/employeeElectronicFenceReport.do").size());
        assertEquals("5", text(fence, "tv_cardnum_1"));
        assertNull("the failure panel is gone", SignedInRule.view(fence, "error_content"));
    }

    /**
     * Opens the report of the dashboard card with its load held back: no failure panel while it
     * loads; then lets the load run: the report's view (shown) appears, still without the panel.
     */
    private void loadsWithoutFailurePanel(Class<? extends Activity> screen, int card, String shown)
            throws Exception {
        final List<Runnable> held = new ArrayList<>();
        android.content.Intent opened = ReportDashboard.tapCard(app, card);
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Activity report;
        try {
            report = app.open(screen, opened);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        assertFalse("the report load has started", held.isEmpty());
        assertNull("no failure panel while the report loads", SignedInRule.view(report, "error_content"));

        new Thread(() -> held.forEach(Runnable::run)).start();
        app.until(() -> !text(report, shown).isEmpty());
        assertFalse("the report is shown", text(report, shown).isEmpty());
        assertNull("no failure panel over the report", SignedInRule.view(report, "error_content"));
    }

    private static String text(Activity screen, String idName) {
        TextView view = (TextView) SignedInRule.view(screen, idName);
        return view == null ? "" : view.getText().toString();
    }
}
