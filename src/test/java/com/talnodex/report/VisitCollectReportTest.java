package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.DateUtils2;
import com.talnodex.waiqin.R;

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

    @Test
    public void lastMonthAsksForTheAverageFrequencyOfThatMonth() throws Exception {
        ReportRoutes.holdReport(app.server(), "visitYesterday", new JsonArray());
        ReportRoutes.holdReport(app.server(), "visitHistoryMonth", new JsonArray());
        VisitCollectChartActivity visits = app.open(VisitCollectChartActivity.class, ReportDashboard.tapCard(app, 1));
        app.idle(2000);
        int averages = app.server().calls("report/visitAverageV40.do").size();

        SignedInRule.view(visits, "rl_sift_time").performClick();
        app.idle(300);
        ListView times = (ListView) ScreenDump.findById(
                visits.getSupportFragmentManager().findFragmentById(R.id.popFragment).getView(), "listView");
        int lastMonth = -1;
        for (int i = 0; i < times.getAdapter().getCount(); i++) {
            if (ScreenDump.of(times.getAdapter().getView(i, null, times)).contains("shangyue")) {
                lastMonth = i;
            }
        }
        assertTrue("the menu offers last month", lastMonth >= 0);
        times.performItemClick(times.getAdapter().getView(lastMonth, null, times), lastMonth, lastMonth);
        app.idle(2000);

        List<String> calls = app.server().calls("report/visitAverageV40.do");
        assertEquals(averages + 1, calls.size());
        String call = calls.get(averages);
        assertTrue(call, call.contains("\"dateType\":\"historyMonth\""));
        assertTrue(call, call.contains("\"historyMonth\":\"" + DateUtils2.getLastMonthString() + "\""));
    }
}
