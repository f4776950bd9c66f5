package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.module.project.ProjectReportChartActivity;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * The filter bar of the report screens: the dimming mask under a filter menu (sift_zhezhao) is
 * shown only while the menu is open; choosing a time closes the menu and asks the server for that
 * time's report, choosing a department (from the organization tree) asks for that department's.
 * Every report the dashboard opens starts undimmed. A manager's new-customer ranking and schedule
 * report ask for his enterprise, and their department menu opens on it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportFilterMenuTest {

    /** Sync type of the local organization table (v30_md_organization). */
    private static final String ORGANIZATION = "m60SyncOrganizationService";

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            // a manager sees every chart card
            account.set("isOwner", "1");
            // the organization table the sync brings (v30_md_organization, which the report
            // screens' department menu is built from): the enterprise, its one department and
            // the manager himself
            server().store().add(ORGANIZATION, InfraRoutes.organizationNode(SignedInRule.ENT_CODE, "-1", "0", "Acme", null));
            server().store().add(ORGANIZATION, InfraRoutes.organizationNode("D2", SignedInRule.ENT_CODE, "0", "Sales", null));
            server().store().add(ORGANIZATION, InfraRoutes.organizationNode(account.get("empCode"), SignedInRule.ENT_CODE, "1",
                    SignedInRule.NAME, account.getUid()));
        }
    };

    @Test
    public void timeMenuDimsTheReportOnlyWhileOpenAndChoosingTheWeekAsksForIt() throws Exception {
        ReportRoutes.holdReport(app.server(), "visitYesterday", new JsonArray());
        ReportRoutes.holdReport(app.server(), "visitWeek", new JsonArray());
        VisitCollectChartActivity visits = app.open(VisitCollectChartActivity.class, ReportDashboard.tapCard(app, 1));
        app.idle(2000);
        View mask = visits.findViewById(R.id.sift_zhezhao);
        assertEquals("no menu open: not dimmed", View.GONE, mask.getVisibility());

        SignedInRule.view(visits, "rl_sift_time").performClick();
        app.idle(300);
        Fragment menu = visits.getSupportFragmentManager().findFragmentById(R.id.popFragment);
        assertNotNull("the time menu is shown", menu);
        assertEquals(View.VISIBLE, mask.getVisibility());
        ListView times = (ListView) ScreenDump.findById(menu.getView(), "listView");
        int week = -1;
        for (int i = 0; i < times.getAdapter().getCount(); i++) {
            if (ScreenDump.of(times.getAdapter().getView(i, null, times)).contains("benzhou")) {
                week = i;
            }
        }
        assertTrue("the menu offers this week", week >= 0);
        times.performItemClick(times.getAdapter().getView(week, null, times), week, week);
        app.idle(2000);

        assertNull(visits.getSupportFragmentManager().findFragmentById(R.id.popFragment));
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals("benzhou", ((TextView) SignedInRule.view(visits, "tv_sift_time")).getText().toString());
        List<String> calls = app.server().calls("report/visitWeek.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("visitWeek"));
    }

    @Test
    public void everyReportOfTheDashboardStartsUndimmed() throws Exception {
        // customer levels, work analysis, visit coverage, visit and new-customer ranks, attendance,
        // schedules, location trajectory, fences (visit statistics: above; positions: below)
        for (int card : new int[] {2, 3, 4, 7, 8, 9, 10, 11, 12, 13}) {
            Intent opened = ReportDashboard.tapCard(app, card);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(opened.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, opened).setup();
            assertEquals(screen.getSimpleName() + " starts undimmed", View.GONE,
                    controller.get().findViewById(R.id.sift_zhezhao).getVisibility());
            // leaving it cancels its report load
            controller.pause().stop().destroy();
        }
        // the positioning summary, a member's card, opened as that card opens it
        ActivityController<GPSCollectChartActivity> positions = Robolectric
                .buildActivity(GPSCollectChartActivity.class, new Intent(app.app(), GPSCollectChartActivity.class)).setup();
        assertEquals(View.GONE, positions.get().findViewById(R.id.sift_zhezhao).getVisibility());
        positions.pause().stop().destroy();
    }

    @Test
    public void departmentMenuNarrowsTheReportToTheChosenDepartment() throws Exception {
        ElectricFenceActivity fence = app.open(ElectricFenceActivity.class, ReportDashboard.tapCard(app, 12));
        app.idle(2000);
        List<String> calls = app.server().calls("report/employeeElectronicFenceStatus.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("\"deptCode\":\"" + SignedInRule.ENT_CODE + "\""));

        SignedInRule.view(fence, "rl_sift_dep").performClick();
        app.idle(300);
        View menu = fence.getSupportFragmentManager().findFragmentById(R.id.popFragment).getView();
        RecyclerView levels = (RecyclerView) ScreenDump.findById(menu, "id_recyclerview_vertical");
        // into the enterprise, then tick its department and apply
        row(levels, 0).performClick();
        app.idle(300);
        View sales = null;
        for (int i = 0; i < levels.getAdapter().getItemCount(); i++) {
            View row = row(levels, i);
            if ("Sales".contentEquals(((TextView) ScreenDump.findById(row, "tv_sift_org_item")).getText())) {
                sales = row;
            }
        }
        assertNotNull("the enterprise's department is offered", sales);
        ScreenDump.findById(sales, "cb_sift_org_select").performClick();
        app.idle(300);
        ScreenDump.findById(menu, "btn_sift_confirm").performClick();
        app.idle(2000);

        calls = app.server().calls("report/employeeElectronicFenceStatus.do");
        assertEquals(2, calls.size());
        assertTrue(calls.get(1), calls.get(1).contains("\"deptCode\":\"D2\""));
        assertEquals("Sales", ((TextView) SignedInRule.view(fence, "tv_sift_dep")).getText().toString());
        assertEquals(View.GONE, fence.findViewById(R.id.sift_zhezhao).getVisibility());
    }

    @Test
    public void newCustomerRankAsksForTheManagersEnterpriseAndItsMenuOpensOnIt() throws Exception {
        ReportRoutes.holdReport(app.server(), "customerAddRankReport", new JsonObject());
        NewCustomerRankChartActivity ranks =
                app.open(NewCustomerRankChartActivity.class, ReportDashboard.tapCard(app, 9));
        app.until(() -> !app.server().calls("report/customerAddRankReport.do").isEmpty());
        List<String> calls = app.server().calls("report/customerAddRankReport.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("\"deptCode\":\"" + SignedInRule.ENT_CODE + "\""));

        SignedInRule.view(ranks, "rl_sift_dep").performClick();
        app.idle(300);
        Fragment menu = ranks.getSupportFragmentManager().findFragmentById(R.id.popFragment);
        assertNotNull("the department menu is shown", menu);
        RecyclerView levels = (RecyclerView) ScreenDump.findById(menu.getView(), "id_recyclerview_vertical");
        assertEquals("it opens on the enterprise", 1, levels.getAdapter().getItemCount());
    }

    @Test
    public void scheduleReportAsksForTheManagersEnterpriseAndItsMenuOpensOnIt() throws Exception {
        JsonObject report = new JsonObject();
        report.add("summary", new JsonObject());
        report.add("employeeStatus", new JsonArray());
        report.add("idleEmployees", new JsonArray());
        ReportRoutes.holdReport(app.server(), "scheduleReport", report);
        ProjectReportChartActivity schedules =
                app.open(ProjectReportChartActivity.class, ReportDashboard.tapCard(app, 11));
        app.until(() -> !app.server().calls("report/scheduleReport.do").isEmpty());
        List<String> calls = app.server().calls("report/scheduleReport.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("\"deptCode\":\"" + SignedInRule.ENT_CODE + "\""));

        SignedInRule.view(schedules, "rl_sift_dep").performClick();
        app.idle(300);
        Fragment menu = schedules.getSupportFragmentManager().findFragmentById(R.id.popFragment);
        assertNotNull("the department menu is shown", menu);
        RecyclerView levels = (RecyclerView) ScreenDump.findById(menu.getView(), "id_recyclerview_vertical");
        assertEquals("it opens on the enterprise", 1, levels.getAdapter().getItemCount());
    }

    /** The list's row at position, after a layout pass of the list. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
