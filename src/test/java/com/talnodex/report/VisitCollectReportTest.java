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
 * Visit statistics: the dashboard's visit card opens the visit statistics, which by default ask the
 * server for yesterday's visits (and, for yesterday, no average-frequency chart).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VisitCollectReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void cardOpensTheVisitStatisticsOfYesterday() throws Exception {
        ReportRoutes.holdReport(app.server(), "visitYesterday", new JsonArray());

        Intent opened = ReportDashboard.tapCard(app, 1);
        assertEquals(VisitCollectChartActivity.class.getName(), opened.getComponent().getClassName());
        int averages = app.server().calls("report/visitAverageV40.do").size();
        app.open(VisitCollectChartActivity.class, opened);
        app.idle(3000);

        List<String> calls = app.server().calls("report/visitYesterday.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("visitYesterday"));
        assertEquals(averages, app.server().calls("report/visitAverageV40.do").size());
    }
}
