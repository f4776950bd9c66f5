package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.fragment.RelatedWorkFragment;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.report.module.location.PersonTracHistoryActivity;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * One employee's trajectory history: on a colleague's profile, the related-work page's "history
 * location" entry opens the month's trajectory history, which asks the server for the colleague's
 * month and shows the counts of days with full and partial trajectories.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonTrajectoryHistoryTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void profileOpensTheMonthsTrajectoryHistory() throws Exception {
        JsonObject summary = new JsonObject();
        summary.addProperty("normalTrajectoryDay", "12");
        summary.addProperty("partialTrajectoryDay", "3");
        summary.addProperty("noTrajectoryDay", "1");
        summary.addProperty("notWorkTimeDay", "4");
        JsonObject report = new JsonObject();
        report.add("summary", summary);
        report.add("dayList", new JsonArray());
        ReportRoutes.holdReport(app.server(), "employeeHistoryTrajectory", report);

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
        assertNotNull("the profile has its related-work page", related);
        while (app.nextStartedActivity() != null) {
            // drops what the profile started before
        }
        related.getView().findViewById(com.talnodex.waiqin.R.id.ll_history_location).performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull(opened);
        assertEquals(PersonTracHistoryActivity.class.getName(), opened.getComponent().getClassName());

        PersonTracHistoryActivity history = app.open(PersonTracHistoryActivity.class, opened);
        app.idle(2000);
        List<String> calls = app.server().calls("report/employeeHistoryTrajectory.do");
        assertEquals(1, calls.size());
        assertEquals("12", ((TextView) SignedInRule.view(history, "count_day1")).getText().toString());
        assertEquals("3", ((TextView) SignedInRule.view(history, "count_day2")).getText().toString());
        assertTrue(calls.get(0), calls.get(0).contains("employeeCode"));
    }
}
