package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * Customer visit coverage: a tap on the dashboard's customer-visited card opens its chart screen,
 * which asks the server for the coverage report and shows the coverage percent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerVisitedReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void cardOpensTheCoverageChartWithTheServersPercent() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("visitPercent", "40");
        summary.addProperty("visitCount", "8");
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        ReportRoutes.holdReport(app.server(), "customerVisitReport", report);

        ReportDashboard.findText(app.main().getWindow().getDecorView(), "baobiao").performClick();
        // the dashboard is still loading its cards
        app.until(() -> visitedCard() != null);
        View row = visitedCard();
        assertNotNull("the customer-visited card is on the dashboard", row);
        while (app.nextStartedActivity() != null) {
            // drops what the main screen started before
        }
        row.performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull(opened);
        assertEquals(CustomerVisitedChartActivity.class.getName(), opened.getComponent().getClassName());

        CustomerVisitedChartActivity chart = app.open(CustomerVisitedChartActivity.class, opened);
        // the report is still loading
        app.until(() -> !visitSum(chart).isEmpty());
        assertEquals(1, app.server().calls("report/customerVisitReport.do").size());
        assertEquals("40%", visitSum(chart));
    }

    /** The dashboard's customer-visited card (type 7) as its list shows it, or null while not shown. */
    private View visitedCard() {
        ListView list = (ListView) SignedInRule.view(app.main(), "report_lsv");
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        FirstPageReportAdapter adapter =
                (FirstPageReportAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemAt(i).getCardType() == 7) {
                row = adapter.getView(i, null, list);
            }
        }
        return row;
    }

    /** The coverage percent the chart shows, or "" while none is shown. */
    private static String visitSum(CustomerVisitedChartActivity chart) {
        TextView sum = (TextView) SignedInRule.view(chart, "tv_visit_sum");
        return sum == null ? "" : sum.getText().toString();
    }

}
