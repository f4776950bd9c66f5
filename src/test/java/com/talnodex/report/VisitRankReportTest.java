package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;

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

    private static JsonObject rank(String name, String visits) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("type", "1");
        item.addProperty("visitAmount", visits);
        item.addProperty("trend", "0");
        return item;
    }
}
