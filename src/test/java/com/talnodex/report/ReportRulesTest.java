package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.module.project.ProjectReportChartActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/**
 * Rules the chart reports rest on: a server error on the schedule report shows no chart until the
 * refresh loads it; an attendance day with nobody in any category lists no category; a history
 * month must lie before this month; the fence report's last month is the previous month and its
 * picked day must lie before today.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportRulesTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            // a manager sees the attendance card too
            account.set("isOwner", "1");
        }
    };

    @Test
    public void scheduleReportErrorHidesTheChartUntilARefreshLoadsIt() throws Exception {
        ReportRoutes.holdReportError(app.server(), "scheduleReport", "busy");
        ProjectReportChartActivity schedules =
                app.open(ProjectReportChartActivity.class, ReportDashboard.tapCard(app, 11));
        app.idle(3000);
        assertEquals(1, app.server().calls("report/scheduleReport.do").size());
        assertNull("no chart is shown", SignedInRule.view(schedules, "tv_title_1"));

        JsonObject summary = new JsonObject();
        summary.addProperty("totalPlanCount", 10);
        summary.addProperty("notFinishCount", 6);
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        report.add("employeeStatus", new JsonArray());
        report.add("idleEmployees", new JsonArray());
        ReportRoutes.holdReport(app.server(), "scheduleReport", report);
        SignedInRule.view(schedules, "tv_click_refresh").performClick();
        app.idle(3000);

        assertEquals(2, app.server().calls("report/scheduleReport.do").size());
        String title = ((TextView) SignedInRule.view(schedules, "tv_title_1")).getText().toString();
        assertTrue(title, title.startsWith("jihua10ge_"));
        assertNull("the refresh panel is gone", SignedInRule.view(schedules, "error_content"));
    }

    @Test
    public void attendanceDayWithNobodyInACategoryListsNoCategory() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("attendPercent", "0");
        summary.addProperty("employeeCount", 0);
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        for (String category : new String[] {"absent", "lateAndLeaveEarly", "normal", "employeeState"}) {
            report.add(category, new JsonArray());
        }
        ReportRoutes.holdReport(app.server(), "attendReport", report);

        SignManageChartActivity chart = app.open(SignManageChartActivity.class, ReportDashboard.tapCard(app, 10));
        app.idle(3000);

        assertEquals("yuangonggongji0ren",
                ((TextView) SignedInRule.view(chart, "card1_tv_title_2")).getText().toString());
        RecyclerView statuses = (RecyclerView) chart.findViewById(R.id.employee_status_list);
        assertEquals(0, statuses.getAdapter().getItemCount());
    }

    @Test
    public void historyMonthMustLieBeforeThisMonth() throws Exception {
        ReportRoutes.holdReport(app.server(), "visitYesterday", new JsonArray());
        ReportRoutes.holdReport(app.server(), "visitHistoryMonth", new JsonArray());
        VisitCollectChartActivity visits = app.open(VisitCollectChartActivity.class, ReportDashboard.tapCard(app, 1));
        app.idle(2000);
        Calendar now = Calendar.getInstance();

        pickHistoryMonth(visits, now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        assertEquals("zhinengxuanzelishiyuefen_", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.server().calls("report/visitHistoryMonth.do").size());

        pickHistoryMonth(visits, now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH));
        List<String> calls = app.server().calls("report/visitHistoryMonth.do");
        assertEquals(1, calls.size());
        String month = String.format("%d-%02d", now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH) + 1);
        assertTrue(calls.get(0), calls.get(0).contains(month));
    }

    @Test
    public void fenceReportOfLastMonthAsksForThePreviousMonthAndAPickedDayMustLieBeforeToday() throws Exception {
        ElectricFenceActivity fence = app.open(ElectricFenceActivity.class, ReportDashboard.tapCard(app, 12));
        app.until(() -> !app.server().calls("report/employeeElectronicFenceReport.do").isEmpty());
        chooseTime(fence, "shangyue");
        List<String> calls = app.server().calls("report/employeeElectronicFenceReport.do");
        assertEquals(2, calls.size());
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        assertTrue(calls.get(1), calls.get(1).contains("\"dateType\":\"historyMonth\""));
        assertTrue(calls.get(1), calls.get(1).contains("\"historyMonth\":\""
                + previous.get(Calendar.YEAR) + "-" + (previous.get(Calendar.MONTH) + 1) + "\""));

        Calendar day = Calendar.getInstance();
        chooseTime(fence, "xuanzeriqi");
        pickDate(day);
        assertEquals("zhinengxuanzelishiriqi_", ShadowToast.getTextOfLatestToast());
        assertEquals(2, app.server().calls("report/employeeElectronicFenceReport.do").size());

        day.add(Calendar.DATE, -1);
        chooseTime(fence, "xuanzeriqi");
        pickDate(day);
        calls = app.server().calls("report/employeeElectronicFenceReport.do");
        assertEquals(3, calls.size());
        assertTrue(calls.get(2), calls.get(2).contains("\"dateType\":\"historyDay\""));
        assertTrue(calls.get(2), calls.get(2).contains(String.format("\"historyDay\":\"%d-%02d-%d\"",
                day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE))));
    }

    /** Opens the fence report's time menu (unless open) and chooses the entry titled title. */
    private void chooseTime(ElectricFenceActivity fence, String title) throws Exception {
        if (fence.getSupportFragmentManager().findFragmentById(R.id.popFragment) == null) {
            SignedInRule.view(fence, "rl_sift_time").performClick();
            app.idle(300);
        }
        ListView times = (ListView) ScreenDump.findById(
                fence.getSupportFragmentManager().findFragmentById(R.id.popFragment).getView(), "listView");
        int index = -1;
        for (int i = 0; i < times.getAdapter().getCount(); i++) {
            if (ScreenDump.of(times.getAdapter().getView(i, null, times)).contains(title)) {
                index = i;
            }
        }
        assertTrue("the menu offers " + title, index >= 0);
        times.performItemClick(times.getAdapter().getView(index, null, times), index, index);
        app.idle(2000);
    }

    /** Confirms the given day in the date picker that is shown. */
    private void pickDate(Calendar day) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the date picker is shown", dialog);
        find(dialog.getWindow().getDecorView())
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(2000);
    }

    /** Chooses "history" in the time menu and confirms the given month (0-based) in its picker. */
    private void pickHistoryMonth(VisitCollectChartActivity visits, int year, int month) throws Exception {
        if (visits.getSupportFragmentManager().findFragmentById(R.id.popFragment) == null) {
            SignedInRule.view(visits, "rl_sift_time").performClick();
            app.idle(300);
        }
        ListView times = (ListView) ScreenDump.findById(
                visits.getSupportFragmentManager().findFragmentById(R.id.popFragment).getView(), "listView");
        int history = -1;
        for (int i = 0; i < times.getAdapter().getCount(); i++) {
            if (ScreenDump.of(times.getAdapter().getView(i, null, times)).contains("lishishuju")) {
                history = i;
            }
        }
        assertTrue("the menu offers a history month", history >= 0);
        times.performItemClick(times.getAdapter().getView(history, null, times), history, history);
        app.idle(300);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the month picker is shown", dialog);
        DatePicker picker = find(dialog.getWindow().getDecorView());
        picker.updateDate(year, month, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(2000);
    }

    private static DatePicker find(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
