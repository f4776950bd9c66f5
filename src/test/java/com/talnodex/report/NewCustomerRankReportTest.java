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
 * New-customer ranking: the dashboard's new-customer ranking card (a manager's card) opens the ranking chart,
 * which asks the server for the new-customer ranking and lists one bar per ranked employee (the total row
 * stays out of the bars).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewCustomerRankReportTest {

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
        ranks.add(rank("heji", "13"));
        ranks.add(rank("Wang", "9"));
        ranks.add(rank("Li", "4"));
        JsonObject report = new JsonObject();
        report.add("detail", ranks);
        ReportRoutes.holdReport(app.server(), "customerAddRankReport", report);

        Intent opened = ReportDashboard.tapCard(app, 9);
        assertEquals(NewCustomerRankChartActivity.class.getName(), opened.getComponent().getClassName());
        NewCustomerRankChartActivity screen = app.open(NewCustomerRankChartActivity.class, opened);
        app.idle(3000);

        List<String> calls = app.server().calls("report/customerAddRankReport.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("v43CustomerAddRankReport"));
        RecyclerView bars = (RecyclerView) SignedInRule.view(screen, "recycler_view_rank_list");
        assertEquals(2, bars.getAdapter().getItemCount());
    }

    private static JsonObject rank(String name, String added) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("type", "1");
        item.addProperty("addNum", added);
        return item;
    }
}
