package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.fragment.RelatedWorkFragment;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.report.module.location.EmpTrajDetailActivity;
import com.talnodex.report.module.location.PersonTracHistoryActivity;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * One employee's trajectory for a day: in a colleague's monthly trajectory history, a tap on a day
 * opens that day's trajectory, which asks the server for the colleague's trajectory of that day and
 * shows its title and summary (length, stay and offline times).
 * (Drawing it on the map needs the native renderer, which is not here.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmployeeTrajectoryDayTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void aDayOfTheHistoryOpensThatDaysTrajectory() throws Exception {
        JsonObject day = new JsonObject();
        day.addProperty("day", "2026-12-01");
        day.addProperty("trajectoryStatus", "1");
        day.addProperty("workTimeStatus", "1");
        JsonArray days = new JsonArray();
        days.add(day);
        JsonObject summary = new JsonObject();
        summary.addProperty("normalTrajectoryDay", "1");
        JsonObject history = new JsonObject();
        history.add("summary", summary);
        history.add("dayList", days);
        ReportRoutes.holdReport(app.server(), "employeeHistoryTrajectory", history);
        JsonObject daySummary = new JsonObject();
        daySummary.addProperty("day", "2026-12-01");
        daySummary.addProperty("trajectoryStatus", "1");
        daySummary.addProperty("trajectoryLength", "12.5");
        daySummary.addProperty("stayTime", "600");
        daySummary.addProperty("offlineTime", "0");
        daySummary.addProperty("employeeName", ImSignedInRule.COLLEAGUE_NAME);
        JsonObject detail = new JsonObject();
        detail.add("summary", daySummary);
        detail.add("timeline", new JsonArray());
        detail.add("locationList", new JsonArray());
        ReportRoutes.holdReport(app.server(), "employeeTrajectory", detail);

        Intent intent = new Intent();
        intent.putExtra("im_contact_id", ImSignedInRule.COLLEAGUE);
        ContactInfoActivity profile = app.open(ContactInfoActivity.class, intent);
        app.idle(500);
        ((ViewPager) SignedInRule.view(profile, "viewpager")).setCurrentItem(3);
        app.idle(500);
        Fragment related = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof RelatedWorkFragment) {
                related = f;
            }
        }
        assertNotNull(related);
        while (app.nextStartedActivity() != null) {
            // drops what the profile started before
        }
        related.getView().findViewById(com.talnodex.waiqin.R.id.ll_history_location).performClick();
        PersonTracHistoryActivity historyScreen = app.open(PersonTracHistoryActivity.class, app.nextStartedActivity());
        app.idle(2000);

        RecyclerView list = (RecyclerView) SignedInRule.view(historyScreen, "bottom_recycler");
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        ScreenDump.findById(row.itemView, "adapter_container").performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull(opened);
        assertEquals(EmpTrajDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2026-12-01", opened.getStringExtra("PARAM_DAY"));

        EmpTrajDetailActivity trajectory = app.open(EmpTrajDetailActivity.class, opened);
        app.idle(2000);
        List<String> calls = app.server().calls("report/employeeTrajectory.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("2026-12-01"));
        assertEquals(ImSignedInRule.COLLEAGUE_NAME + "(2026-12-01)",
                ((TextView) SignedInRule.view(trajectory, "top_activity_name")).getText().toString());
        String summaryText = ((TextView) SignedInRule.view(trajectory, "tv_trajsummary")).getText().toString();
        assertTrue(summaryText, summaryText.startsWith("12.5"));
    }
}
