package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.firstpage.BaseFirstPageCard;
import com.talnodex.report.firstpage.FirstPageReportAdapter;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Electronic-fence report: a tap on the dashboard's fence card opens the fence report, which asks
 * the server for today's fence status and report and shows the inside / outside / offline counts.
 * A member's report is his own: it asks for his employee code and offers no department filter.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ElectricFenceReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void cardOpensTheFenceReportWithTheServersCounts() throws Exception {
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

        ReportDashboard.findText(app.main().getWindow().getDecorView(), "baobiao").performClick();
        app.idle(3000);
        ListView list = (ListView) SignedInRule.view(app.main(), "report_lsv");
        FirstPageReportAdapter adapter =
                (FirstPageReportAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemAt(i).getCardType() == 12) {
                row = adapter.getView(i, null, list);
            }
        }
        assertNotNull("the fence card is on the dashboard", row);
        while (app.nextStartedActivity() != null) {
            // drops what the main screen started before
        }
        row.performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull(opened);
        assertEquals(ElectricFenceActivity.class.getName(), opened.getComponent().getClassName());

        ElectricFenceActivity fence = app.open(ElectricFenceActivity.class, opened);
        app.idle(2000);
        assertEquals(1, app.server().calls("report/employeeElectronicFenceStatus.do").size());
        assertEquals("5", ((TextView) SignedInRule.view(fence, "tv_cardnum_1")).getText().toString());
        assertEquals("2", ((TextView) SignedInRule.view(fence, "tv_cardnum_2")).getText().toString());
        assertEquals("1", ((TextView) SignedInRule.view(fence, "tv_cardnum_3")).getText().toString());
    }

    @Test
    public void aMembersFenceReportIsHisOwnWithNoDepartmentFilter() throws Exception {
        ElectricFenceActivity fence = app.open(ElectricFenceActivity.class, ReportDashboard.tapCard(app, 12));
        app.until(() -> !app.server().calls("report/employeeElectronicFenceStatus.do").isEmpty());
        String empCode = app.server().account(SignedInRule.PHONE).get("empCode");
        List<String> calls = app.server().calls("report/employeeElectronicFenceStatus.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("\"deptCode\":\"" + empCode + "\""));
        assertNull("no department filter", SignedInRule.view(fence, "rl_sift_dep"));
    }
}
