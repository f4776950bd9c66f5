package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.project.EmployeeStatusActivity;
import com.talnodex.report.module.project.ProjectReportChartActivity;
import com.talnodex.report.module.sign.SignManageChartActivity;
import com.talnodex.report.module.sign.SignManageSearchActivity;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

/**
 * Employee status list: the schedule report lists at most ten employees with plans; "look more" on
 * the tenth opens the status list of every employee of the report. The attendance report of a week
 * does the same, and its status list offers a search by name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmployeeStatusListTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            // the schedule card is a manager's card
            account.set("isOwner", "1");
        }
    };

    @Test
    public void lookMoreOpensTheStatusOfEveryEmployee() throws Exception {
        JsonArray employees = new JsonArray();
        for (int i = 1; i <= 11; i++) {
            JsonObject employee = new JsonObject();
            employee.addProperty("employeeCode", "E" + i);
            employee.addProperty("employeeName", "Emp" + i);
            employee.addProperty("visit", i);
            employees.add(employee);
        }
        JsonObject report = new JsonObject();
        report.add("summary", new JsonObject());
        report.add("employeeStatus", employees);
        report.add("idleEmployees", new JsonArray());
        ReportRoutes.holdReport(app.server(), "scheduleReport", report);

        ProjectReportChartActivity screen = app.open(ProjectReportChartActivity.class, ReportDashboard.tapCard(app, 11));
        app.idle(3000);
        TabLayout tabs = (TabLayout) SignedInRule.view(screen, "projectreport_tablayout");
        tabs.getTabAt(1).select();
        app.idle(500);
        RecyclerView list = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                View found = child.getView() == null ? null : ScreenDump.findById(child.getView(), "recycler_view_rank_list1");
                if (found != null && ((RecyclerView) found).getAdapter().getItemCount() > 0) {
                    list = (RecyclerView) found;
                }
            }
        }
        assertNotNull("the list of employees with plans is shown", list);
        assertEquals(10, list.getAdapter().getItemCount());

        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder last = adapter.createViewHolder(list, adapter.getItemViewType(9));
        adapter.bindViewHolder(last, 9);
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        ScreenDump.findById(last.itemView, "lookMore").performClick();
        Intent more = app.nextStartedActivity();
        assertNotNull("look more opens a screen", more);
        assertEquals(EmployeeStatusActivity.class.getName(), more.getComponent().getClassName());
        ArrayList<ReportEmployee> all = more.getParcelableArrayListExtra("emps");
        assertEquals(11, all.size());

        EmployeeStatusActivity status = app.open(EmployeeStatusActivity.class, more);
        app.idle(500);
        RecyclerView rows = (RecyclerView) SignedInRule.view(status, "recycler_view_employee_status");
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void attendanceStatusListSearchFindsEmployeesByName() throws Exception {
        JsonArray employees = new JsonArray();
        for (int i = 1; i <= 11; i++) {
            JsonObject employee = new JsonObject();
            employee.addProperty("employeeCode", "E" + i);
            employee.addProperty("employeeName", "Emp" + i);
            employees.add(employee);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("attendPercent", "80");
        summary.addProperty("employeeCount", 11);
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        report.add("stateFrequency", new JsonObject());
        report.add("attendPercentTrend", new JsonArray());
        report.add("employeeState", employees);
        ReportRoutes.holdReport(app.server(), "attendReport", report);
        SignManageChartActivity chart = app.open(SignManageChartActivity.class, ReportDashboard.tapCard(app, 10));
        app.idle(2000);
        // this week's report lists the employees
        SignedInRule.view(chart, "rl_sift_time").performClick();
        app.idle(300);
        ListView times = (ListView) ScreenDump.findById(
                chart.getSupportFragmentManager().findFragmentById(com.talnodex.waiqin.R.id.popFragment).getView(), "listView");
        int week = -1;
        for (int i = 0; i < times.getAdapter().getCount(); i++) {
            if (ScreenDump.of(times.getAdapter().getView(i, null, times)).contains("benzhou")) {
                week = i;
            }
        }
        assertTrue("the menu offers this week", week >= 0);
        times.performItemClick(times.getAdapter().getView(week, null, times), week, week);
        app.idle(2000);

        RecyclerView list = (RecyclerView) SignedInRule.view(chart, "employee_status_list");
        assertEquals(10, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder last = adapter.createViewHolder(list, adapter.getItemViewType(9));
        adapter.bindViewHolder(last, 9);
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        ScreenDump.findById(last.itemView, "lookMore").performClick();
        Intent more = app.nextStartedActivity();
        assertNotNull("look more opens a screen", more);
        assertEquals(EmployeeStatusActivity.class.getName(), more.getComponent().getClassName());
        EmployeeStatusActivity status = app.open(EmployeeStatusActivity.class, more);
        app.idle(500);

        SignedInRule.view(status, "employee_search").performClick();
        Intent searchIntent = app.nextStartedActivity();
        assertNotNull("the search icon opens a screen", searchIntent);
        assertEquals(SignManageSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        SignManageSearchActivity search = app.open(SignManageSearchActivity.class, searchIntent);
        app.idle(700);
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Emp1");
        app.until(() -> ((RecyclerView) SignedInRule.view(search, "recycler_view_employee_status"))
                .getAdapter().getItemCount() == 3);
        RecyclerView found = (RecyclerView) SignedInRule.view(search, "recycler_view_employee_status");
        assertNotNull("the results are shown", found);
        assertEquals("Emp1, Emp10 and Emp11", 3, found.getAdapter().getItemCount());
    }
}
