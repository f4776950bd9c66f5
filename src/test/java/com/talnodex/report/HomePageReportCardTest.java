package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.homepage.homepagelist.HomePageFragment;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

/**
 * The report cards in the home page's header: each subscribed report (the visit statistics first)
 * asks the server for its figures and shows them, a number of ten thousand or more in units of
 * 万; a tap on the card opens the report's chart screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomePageReportCardTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            // the home page is the first screen after the sign-in, so its cards load at once
            JsonObject report = new JsonObject();
            report.addProperty("title", "Visits");
            report.addProperty("range", "all");
            report.add("leftItem", item("done", "12", "number", null));
            report.add("middleItem", item("month", "25000", "number", "1"));
            report.add("rightItem", item("rate", "80", "percent", null));
            ReportRoutes.holdReport(server, "homePageReport", report);
        }
    };

    @Test
    public void visitCardShowsTheServersFiguresAndOpensTheVisitChart() throws Exception {
        MainFragmentActivity main = app.main();
        homeTab(main).performClick();
        app.idle(300);
        // lays the window out, so that the home list makes its header and the header's pager its pages
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3200);
        app.idle(1500);
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("HomePageFragment");
        HomePageReportFragment visits = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomePageReportFragment && page.isAdded() && page.getView() != null
                    && "F_VISITS_STATIS".equals(page.getArguments().getString("type"))) {
                visits = (HomePageReportFragment) page;
            }
        }
        assertNotNull("the visit statistics card is in the header", visits);
        boolean asked = false;
        for (String call : app.server().calls("report/homePageReport.do")) {
            asked |= call.contains("F_VISITS_STATIS");
        }
        assertTrue("the card asks for its report", asked);
        View card = visits.getView();
        TextView top = (TextView) ScreenDump.findById(card, "tv_top");
        app.until(() -> top.getText().length() > 0);
        assertEquals("Visits", top.getText().toString());
        assertEquals("2.5万", ((TextView) ScreenDump.findById(card, "tv_middle")).getText().toString());

        while (app.nextStartedActivity() != null) {
            // drops what the main screen started before
        }
        card.performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull("a tap on the card opens a screen", opened);
        assertEquals(VisitCollectChartActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static JsonObject item(String label, String value, String valueType, String trend) {
        JsonObject item = new JsonObject();
        item.addProperty("label", label);
        item.addProperty("value", value);
        item.addProperty("valueType", valueType);
        if (trend != null) {
            item.addProperty("trend", trend);
        }
        return item;
    }

    /** The main screen's tab button of the home page (tab buttons carry their position as tag). */
    private static View homeTab(MainFragmentActivity main) {
        int titleId = main.getResources().getIdentifier("shouye", "string", main.getPackageName());
        String title = titleId != 0 ? StringResources.getString(titleId) : "HomePageFragment";
        ArrayList<View> views = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (Integer.valueOf(0).equals(v.getTag())) {
                return v;
            }
        }
        throw new AssertionError("the main screen has a home tab");
    }
}
