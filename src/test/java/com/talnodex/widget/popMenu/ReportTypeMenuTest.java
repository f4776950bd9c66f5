package com.talnodex.widget.popMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.report.CustomerVisitedChartActivity;
import com.talnodex.report.module.visit.CustomerVisitedFormFragment;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A report's chart-type menu (the customer-visit report): the menu drops down with "chart" marked;
 * choosing "form" closes it, names the form on the filter bar and shows the report as a table
 * without asking the server again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportTypeMenuTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void choosingFormShowsTheTable() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("visitPercent", "40");
        summary.addProperty("visitCount", "8");
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        ReportRoutes.holdReport(app.server(), "customerVisitReport", report);
        CustomerVisitedChartActivity chart = app.open(CustomerVisitedChartActivity.class);
        app.until(() -> !app.server().calls("report/customerVisitReport.do").isEmpty());
        app.idle(300);
        int asked = app.server().calls("report/customerVisitReport.do").size();

        SignedInRule.view(chart, "rl_sift_type").performClick();
        app.until(() -> chart.getSupportFragmentManager().findFragmentById(R.id.popFragment).getView() != null);
        Fragment menu = chart.getSupportFragmentManager().findFragmentById(R.id.popFragment);
        assertTrue(menu.getView() instanceof SiftReportTypeView);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.sift_zhezhao).getVisibility());
        assertTrue(menu.getView().findViewById(R.id.tv_sift_chart).isSelected());

        menu.getView().findViewById(R.id.tv_sift_form).performClick();
        app.until(() -> chart.getSupportFragmentManager().findFragmentById(R.id.popFragment) == null);

        assertNull(chart.getSupportFragmentManager().findFragmentById(R.id.popFragment));
        assertEquals(View.GONE, chart.findViewById(R.id.sift_zhezhao).getVisibility());
        assertEquals(ReportFilter.FORM, ((TextView) SignedInRule.view(chart, "tv_sift_type")).getText().toString());
        boolean tableShown = false;
        for (Fragment f : chart.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerVisitedFormFragment) {
                tableShown = f.isVisible();
            }
        }
        assertTrue("the table is shown", tableShown);
        assertEquals(asked, app.server().calls("report/customerVisitReport.do").size());
    }
}
