package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.map.Annotation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.sign.SignManageCategoryActivity;
import com.talnodex.report.module.sign.SignManageChartActivity;
import com.talnodex.report.module.sign.SignManageMapActivity;
import com.talnodex.report.module.sign.SignManagePersonalState;
import com.talnodex.standin.map.MapObjects;
import com.talnodex.standin.map.ShadowMapRenderer;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Attendance categories and one employee's month: on the attendance chart a tap on a category
 * (here the absentees) lists its employees; a tap on one opens that employee's monthly attendance,
 * which asks the server for the month's detail and shows its counts; a day of it opens that day's
 * records on the map screen, which marks where the employee signed in and out.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AttendanceCategoryTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            // the attendance card is a manager's card
            account.set("isOwner", "1");
        }
    };

    @Test
    public void categoryListsItsEmployees() throws Exception {
        SignManageCategoryActivity category = openAbsentees();
        assertEquals("wukaoqinjilu | 2ren",
                ((TextView) SignedInRule.view(category, "categorydetail_title")).getText().toString());
        RecyclerView list = (RecyclerView) SignedInRule.view(category, "categorydetail_recycler");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Zhao", ((TextView) ScreenDump.findById(bound(list, 1).itemView, "categorydetail_name")).getText().toString());
    }

    @Test
    public void employeesMonthShowsTheServersCounts() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("late", 2);
        summary.addProperty("leaveEarly", 1);
        summary.addProperty("absent", 3);
        summary.addProperty("accommodation", 1);
        summary.addProperty("vacation", 1);
        summary.addProperty("normal", 15);
        JsonObject detail = new JsonObject();
        detail.add("summary", summary);
        detail.add("detail", new JsonArray());
        ReportRoutes.holdReport(app.server(), "attendDetail", detail);

        SignManageCategoryActivity category = openAbsentees();
        RecyclerView list = (RecyclerView) SignedInRule.view(category, "categorydetail_recycler");
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        ScreenDump.findById(bound(list, 1).itemView, "categorydetail_container").performClick();
        Intent personal = app.nextStartedActivity();
        assertNotNull("a tap on the employee opens a screen", personal);
        assertEquals(SignManagePersonalState.class.getName(), personal.getComponent().getClassName());
        assertEquals("E3", ((ReportEmployee) personal.getParcelableExtra("emp")).getEmployeeCode());

        SignManagePersonalState month = app.open(SignManagePersonalState.class, personal);
        app.until(() -> !app.server().calls("report/attendDetail.do").isEmpty());
        app.idle(500);
        List<String> calls = app.server().calls("report/attendDetail.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("E3"));
        assertTrue(calls.get(0), calls.get(0).contains(new SimpleDateFormat("yyyy-MM").format(new Date())));
        assertEquals("Zhao", ((TextView) SignedInRule.view(month, "tv_pname")).getText().toString());
        assertEquals("2", ((TextView) SignedInRule.view(month, "count_day1")).getText().toString());
        assertEquals("3", ((TextView) SignedInRule.view(month, "count_day3")).getText().toString());
        assertEquals("2", ((TextView) SignedInRule.view(month, "count_day4")).getText().toString());
        assertEquals("15", ((TextView) SignedInRule.view(month, "count_day5")).getText().toString());
    }

    @Test
    public void aDayOfTheMonthShowsItsRecordsOnTheMap() throws Exception {
        JsonObject record = new JsonObject();
        record.addProperty("day", "3月3日");
        record.addProperty("desc", "normal");
        record.addProperty("type", "0");
        record.addProperty("signInTime", "09:00");
        record.addProperty("signOutTime", "18:00");
        record.addProperty("signInLatitude", "31.2300");
        record.addProperty("signInLongitude", "121.4700");
        record.addProperty("signOutLatitude", "31.2400");
        record.addProperty("signOutLongitude", "121.4800");
        JsonArray records = new JsonArray();
        records.add(record);
        JsonObject detail = new JsonObject();
        detail.add("summary", new JsonObject());
        detail.add("detail", records);
        ReportRoutes.holdReport(app.server(), "attendDetail", detail);

        SignManageCategoryActivity category = openAbsentees();
        RecyclerView list = (RecyclerView) SignedInRule.view(category, "categorydetail_recycler");
        ScreenDump.findById(bound(list, 1).itemView, "categorydetail_container").performClick();
        SignManagePersonalState month = app.open(SignManagePersonalState.class, app.nextStartedActivity());
        RecyclerView days = (RecyclerView) SignedInRule.view(month, "bottom_recycler");
        app.until(() -> days.getAdapter().getItemCount() > 0);
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        ScreenDump.findById(bound(days, 0).itemView, "adapter_container").performClick();
        Intent map = app.nextStartedActivity();
        assertNotNull("a tap on the day opens a screen", map);
        assertEquals(SignManageMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("E3", ((ReportEmployee) map.getParcelableExtra("emp")).getEmployeeCode());
        assertEquals("3月3日", map.getStringExtra("day"));

        SignManageMapActivity dayMap = app.open(SignManageMapActivity.class, map);
        MyMapView mapView = (MyMapView) SignedInRule.view(dayMap, "bmapView");
        app.until(() -> mapView.getMapRenderer() != null
                && ShadowMapRenderer.annotations(mapView.getMapRenderer()).size() == 2);
        List<Point> marked = new ArrayList<Point>();
        for (Annotation annotation : ShadowMapRenderer.annotations(mapView.getMapRenderer())) {
            marked.add(MapObjects.item(annotation.getAnnotation()).position);
        }
        assertEquals(new Point(12147000, 3123000), marked.get(0));
        assertEquals(new Point(12148000, 3124000), marked.get(1));
    }

    @Test
    public void aReusedCategoryRowShowsOnlyItsOwnEmployees() throws Exception {
        JsonArray absent = new JsonArray();
        absent.add(employee("E2", "Li"));
        absent.add(employee("E3", "Zhao"));
        JsonArray normal = new JsonArray();
        normal.add(employee("E4", "Wang"));
        JsonObject report = new JsonObject();
        report.add("summary", new JsonObject());
        report.add("absent", absent);
        report.add("normal", normal);
        report.add("employeeState", new JsonArray());
        ReportRoutes.holdReport(app.server(), "attendReport", report);
        SignManageChartActivity chart = app.open(SignManageChartActivity.class, ReportDashboard.tapCard(app, 10));
        app.idle(3000);

        RecyclerView statuses = (RecyclerView) SignedInRule.view(chart, "employee_status_list");
        RecyclerView.ViewHolder row = bound(statuses, 0);
        assertTrue(ScreenDump.of(row.itemView).contains("\"Zhao\""));
        // the absentees' row scrolled away and bound again to the on-time category
        statuses.getAdapter().bindViewHolder(row, 1);
        String shown = ScreenDump.of(row.itemView);
        assertTrue(shown, shown.contains("\"Wang\""));
        assertTrue(shown, !shown.contains("\"Li\"") && !shown.contains("\"Zhao\""));
    }

    /** The attendance chart (two absentees today), then a tap on its absentee category. */
    private SignManageCategoryActivity openAbsentees() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("attendPercent", "60");
        summary.addProperty("employeeCount", 5);
        JsonArray absent = new JsonArray();
        absent.add(employee("E2", "Li"));
        absent.add(employee("E3", "Zhao"));
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        report.add("absent", absent);
        report.add("employeeState", new JsonArray());
        ReportRoutes.holdReport(app.server(), "attendReport", report);
        SignManageChartActivity chart = app.open(SignManageChartActivity.class, ReportDashboard.tapCard(app, 10));
        app.idle(3000);

        RecyclerView statuses = (RecyclerView) SignedInRule.view(chart, "employee_status_list");
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        // the row's own category area (the avatars added to the row hold views of that id too)
        ViewGroup row = (ViewGroup) bound(statuses, 0).itemView;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getId() == R.id.signmanage_todaylistitem) {
                row.getChildAt(i).performClick();
            }
        }
        Intent opened = app.nextStartedActivity();
        assertNotNull("a tap on the category opens a screen", opened);
        assertEquals(SignManageCategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("selectIndex", -1));
        SignManageCategoryActivity category = app.open(SignManageCategoryActivity.class, opened);
        app.idle(500);
        return category;
    }

    /** The row of the list at position, as the list binds it. */
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static JsonObject employee(String code, String name) {
        JsonObject employee = new JsonObject();
        employee.addProperty("employeeCode", code);
        employee.addProperty("employeeName", name);
        return employee;
    }
}
