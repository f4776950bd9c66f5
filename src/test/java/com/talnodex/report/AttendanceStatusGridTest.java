package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.module.sign.SignManageCategoryActivity;
import com.talnodex.report.module.sign.SignManageChartActivity;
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

/**
 * The attendance chart's status rows: a category's row counts all its employees and shows the
 * first six of them as cells (name and avatar) in its grid; the row's category area opens the
 * category, whose screen starts without its filter mask.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AttendanceStatusGridTest {

    private static final String[] NAMES = {"Li", "Zhao", "Qian", "Sun", "Zhou", "Wu", "Zheng"};

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            // the attendance card is a manager's card
            account.set("isOwner", "1");
        }
    };

    @Test
    public void absenteesRowShowsSixCellsAndOpensTheCategory() throws Exception {
        JsonArray absent = new JsonArray();
        for (int i = 0; i < NAMES.length; i++) {
            JsonObject employee = new JsonObject();
            employee.addProperty("employeeCode", "E" + i);
            employee.addProperty("employeeName", NAMES[i]);
            absent.add(employee);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("attendPercent", "30");
        summary.addProperty("employeeCount", 10);
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        report.add("absent", absent);
        report.add("employeeState", new JsonArray());
        ReportRoutes.holdReport(app.server(), "attendReport", report);
        SignManageChartActivity chart = app.open(SignManageChartActivity.class, ReportDashboard.tapCard(app, 10));
        app.idle(3000);

        RecyclerView statuses = (RecyclerView) SignedInRule.view(chart, "employee_status_list");
        RecyclerView.Adapter adapter = statuses.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(statuses, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("wukaoqinjilu | 7ren", text(ScreenDump.findById(row, "signmanage_todaylistitem_title")));
        LinearLayout grid = (LinearLayout) ScreenDump.findById(row, "bottomLinear");
        assertEquals("at most six cells", 6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(NAMES[i], text(ScreenDump.findById(grid.getChildAt(i), "tv_iv_work_execute_head")));
        }

        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        // the first view of that id in the row: the row's own category area, not one inside a cell
        ScreenDump.findById(row, "signmanage_todaylistitem").performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull("a tap on the row's category area opens the category", opened);
        assertEquals(SignManageCategoryActivity.class.getName(), opened.getComponent().getClassName());
        SignManageCategoryActivity category = app.open(SignManageCategoryActivity.class, opened);
        app.idle(500);
        assertEquals(View.GONE, category.findViewById(R.id.sift_zhezhao).getVisibility());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
