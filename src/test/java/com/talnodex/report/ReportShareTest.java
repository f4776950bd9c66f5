package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.ShareActivity;
import com.talnodex.duang.DuangSendActivity;
import com.talnodex.report.module.sign.SignManageChartActivity;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sharing a report, from the attendance chart: the share icon takes a screenshot of the report and
 * opens the share screen with it; the reach icon of an attendance category sends a Duang to every
 * employee in the category.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportShareTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            // the attendance card is a manager's card
            account.set("isOwner", "1");
        }
    };

    @Test
    public void shareIconSharesAScreenshotOfTheReport() throws Exception {
        SignManageChartActivity chart = openAttendanceChart();
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        SignedInRule.view(chart, "iv_menu_pop").performClick();
        Intent share = app.nextStartedActivity();
        assertNotNull("the share icon opens a screen", share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("start_mode_share", share.getStringExtra("start_mode"));
        File shot = new File(share.getStringExtra("file_path"));
        assertTrue("the screenshot is saved", shot.isFile() && shot.length() > 0);
    }

    @Test
    public void reachIconSendsADuangToTheCategorysEmployees() throws Exception {
        SignManageChartActivity chart = openAttendanceChart();
        RecyclerView statuses = (RecyclerView) SignedInRule.view(chart, "employee_status_list");
        RecyclerView.Adapter adapter = statuses.getAdapter();
        assertEquals("one category: the absentees", 1, adapter.getItemCount());
        RecyclerView.ViewHolder absent = adapter.createViewHolder(statuses, adapter.getItemViewType(0));
        adapter.bindViewHolder(absent, 0);
        assertEquals(2, ((LinearLayout) ScreenDump.findById(absent.itemView, "bottomLinear")).getChildCount());
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        ScreenDump.findById(absent.itemView, "signmanage_todaylistitem_clock").performClick();
        Intent duang = app.nextStartedActivity();
        assertNotNull("the reach icon opens a screen", duang);
        assertEquals(DuangSendActivity.class.getName(), duang.getComponent().getClassName());
        assertEquals(new ArrayList<>(Arrays.asList("E2", "E3")), duang.getSerializableExtra("PARAM_CODES"));
    }

    /** Opens the attendance chart from its dashboard card, the server giving two absentees. */
    private SignManageChartActivity openAttendanceChart() throws Exception {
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
        assertEquals(1, app.server().calls("report/attendReport.do").size());
        return chart;
    }

    private static JsonObject employee(String code, String name) {
        JsonObject employee = new JsonObject();
        employee.addProperty("employeeCode", code);
        employee.addProperty("employeeName", name);
        return employee;
    }
}
