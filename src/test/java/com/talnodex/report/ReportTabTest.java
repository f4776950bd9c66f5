package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.report.firstpage.BaseFirstPageCard;
import com.talnodex.report.firstpage.FirstPageReportAdapter;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The Reports tab: tapping it on the main screen shows the report dashboard, whose cards load
 * their reports from the server and show them. The main screen made again (a rotation) keeps the
 * Reports tab shown, alone and selected.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportTabTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void reportTabShowsTheCardsWithTheServersFigures() throws Exception {
        JsonObject visited = new JsonObject();
        visited.addProperty("yesterdayVisitCount", "3");
        visited.addProperty("monthVisitCount", "12");
        visited.addProperty("monthVisitPercent", "75");
        ReportRoutes.holdReport(app.server(), "customerVisitReportHomePage", visited);

        MainFragmentActivity main = app.main();
        View tab = ReportDashboard.findText(main.getWindow().getDecorView(), "baobiao");
        assertNotNull("the main screen has a Reports tab", tab);
        tab.performClick();
        app.idle(3000);
        // the dashboard is still loading its cards
        app.until(() -> !app.server().calls("report/customerVisitReportHomePage.do").isEmpty());
        app.idle(300);

        Fragment reports = main.getSupportFragmentManager().findFragmentByTag("ReportFragment");
        assertNotNull(reports);
        assertTrue(reports.isVisible());
        assertEquals(1, app.server().calls("report/customerVisitReportHomePage.do").size());

        ListView list = (ListView) SignedInRule.view(main, "report_lsv");
        FirstPageReportAdapter adapter =
                (FirstPageReportAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        BaseFirstPageCard visitedCard = null;
        for (BaseFirstPageCard card : adapter.getItems()) {
            if (card.getCardType() == 7) {
                visitedCard = card;
            }
        }
        assertNotNull("the customer-visited card is on the dashboard", visitedCard);
        View row = adapter.getView(adapter.getItems().indexOf(visitedCard), null, list);
        assertEquals("75%", ((TextView) ScreenDump.findById(row, "firstpage_line_chart_rightnumber")).getText().toString());
    }

    @Test
    public void theMainScreenMadeAgainOnTheReportsTabShowsThatTabAlone() throws Exception {
        ActivityController<MainFragmentActivity> main =
                Robolectric.buildActivity(MainFragmentActivity.class, new Intent()).setup();
        ReportDashboard.findText(main.get().getWindow().getDecorView(), "baobiao").performClick();
        app.idle(300);
        main.recreate();
        app.idle(300);

        List<String> shown = new ArrayList<>();
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment.getTag());
            }
        }
        assertEquals(Collections.singletonList("ReportFragment"), shown);
        assertTrue(ReportDashboard.findText(main.get().getWindow().getDecorView(), "baobiao").isSelected());
    }
}
