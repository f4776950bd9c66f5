package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.excelView.CHTableView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * New customers by level: the dashboard's new-customer card opens the new-customer level chart for all
 * levels, which asks the server for the customer trend and the per-department level detail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewCustomerLevelReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void cardOpensTheNewCustomerChartForAllLevels() throws Exception {
        ReportRoutes.holdReport(app.server(), "custRptHisService", new JsonArray());
        ReportRoutes.holdReport(app.server(), "custRptHisDetailService", new JsonArray());

        Intent opened = ReportDashboard.tapCard(app, 2);
        assertEquals(CustomNewLevelPieActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("quanbu", opened.getStringExtra("level"));
        // the dashboard's own card asked the server before
        int before = app.server().calls("report/custRptHisService.do").size();
        int beforeDetail = app.server().calls("report/custRptHisDetailService.do").size();
        app.open(CustomNewLevelPieActivity.class, opened);
        app.idle(3000);

        List<String> trend = app.server().calls("report/custRptHisService.do");
        assertEquals(before + 1, trend.size());
        assertTrue(trend.get(before), trend.get(before).contains("v40CustRptHisService"));
        List<String> detail = app.server().calls("report/custRptHisDetailService.do");
        assertEquals(beforeDetail + 1, detail.size());
        assertTrue(detail.get(beforeDetail), detail.get(beforeDetail).contains("V40CustRptHisDetailService"));
    }

    /** A new time filter whose detail has no rows empties the table of the rows the last filter showed. */
    @Test
    public void aNewFilterWithNoRowsEmptiesTheTable() throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("ORG_CODE", "D-1");
        row.addProperty("D_CODE", "L-1");
        row.addProperty("INCREASE_NUM", 2);
        row.addProperty("ALL_NUM", 5);
        JsonArray rows = new JsonArray();
        rows.add(row);
        ReportRoutes.holdReport(app.server(), "custRptHisService", new JsonArray());
        ReportRoutes.holdReport(app.server(), "custRptHisDetailService", rows);
        CustomNewLevelPieActivity report = app.open(CustomNewLevelPieActivity.class, ReportDashboard.tapCard(app, 2));
        app.idle(3000);
        ListView table = ((CHTableView) report.tableFragment.getView().findViewById(R.id.myTable)).getListView();
        assertTrue(table.getAdapter().getCount() > 0);

        ReportRoutes.holdReport(app.server(), "custRptHisDetailService", new JsonArray());
        ArrayList<String> week = new ArrayList<String>();
        week.add(ReportFilter.WEEK);
        report.onItemSelectionChanged(week, ReportFilter.WEEK, 1);
        app.idle(3000);
        assertEquals(0, table.getAdapter().getCount());
    }
}
