package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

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
}
