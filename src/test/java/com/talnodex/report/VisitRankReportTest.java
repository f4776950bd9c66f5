package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

import java.util.List;

/**
 * Visit ranking: the dashboard's visit-ranking card (a manager's card) opens the ranking chart,
 * which asks the server for the visit ranking and lists one bar per ranked employee (the total row
 * stays out of the bars).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VisitRankReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("isOwner", "1");
        }
    };

    @Test
    public void cardOpensTheRankingWithOneBarPerEmployee() throws Exception {
        JsonArray ranks = new JsonArray();
        ranks.add(rank("Wang", "9"));
        ranks.add(rank("Li", "4"));
        ranks.add(rank("heji", "13"));
        ReportRoutes.holdReport(app.server(), "visitRank", ranks);

        Intent opened = ReportDashboard.tapCard(app, 8);
        // the dashboard's own ranking card asked for the ranking too
        int before = app.server().calls("report/visitRank.do").size();
        assertEquals(VisitRankChartActivity.class.getName(), opened.getComponent().getClassName());
        VisitRankChartActivity screen = app.open(VisitRankChartActivity.class, opened);
        app.idle(3000);

        List<String> calls = app.server().calls("report/visitRank.do");
        assertEquals(before + 1, calls.size());
        assertTrue(calls.get(before), calls.get(before).contains("visitRank"));
        RecyclerView bars = (RecyclerView) SignedInRule.view(screen, "recycler_view_rank_list");
        assertEquals(2, bars.getAdapter().getItemCount());
    }

    @Test
    public void aWeekWithoutRankingAfterAMonthWithRowsKeepsTheTableUp() throws Exception {
        JsonArray ranks = new JsonArray();
        ranks.add(rank("Wang", "9"));
        ranks.add(rank("heji", "9"));
        ReportRoutes.holdReport(app.server(), "visitRank", ranks);
        VisitRankChartActivity screen = app.open(VisitRankChartActivity.class, ReportDashboard.tapCard(app, 8));
        app.idle(3000);
        // the table instead of the chart
        SignedInRule.view(screen, "rl_sift_type").performClick();
        app.idle(300);
        View types = screen.getSupportFragmentManager().findFragmentById(R.id.popFragment).getView();
        ScreenDump.findById(types, "tv_sift_form").performClick();
        app.idle(1000);
        ListView table = (ListView) SignedInRule.view(screen, "lv_locationsum");
        // the summed row first, then the server's rows
        assertEquals(3, table.getAdapter().getCount());

        // this week nobody visited yet
        ReportRoutes.holdReport(app.server(), "visitRank", new JsonArray());
        SignedInRule.view(screen, "rl_sift_time").performClick();
        app.idle(300);
        ListView times = (ListView) ScreenDump.findById(
                screen.getSupportFragmentManager().findFragmentById(R.id.popFragment).getView(), "listView");
        int week = -1;
        for (int i = 0; i < times.getAdapter().getCount(); i++) {
            if (ScreenDump.of(times.getAdapter().getView(i, null, times)).contains("benzhou")) {
                week = i;
            }
        }
        times.performItemClick(times.getAdapter().getView(week, null, times), week, week);
        app.idle(2000);

        List<String> calls = app.server().calls("report/visitRank.do");
        assertTrue(calls.toString(), calls.get(calls.size() - 1).contains("week"));
        assertTrue(table.isShown());
        // the rows the table holds are the rows its adapter gives (else its next layout throws)
        assertEquals(table.getCount(), table.getAdapter().getCount());
    }

    private static JsonObject rank(String name, String visits) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("type", "1");
        item.addProperty("visitAmount", visits);
        item.addProperty("trend", "0");
        return item;
    }
}
