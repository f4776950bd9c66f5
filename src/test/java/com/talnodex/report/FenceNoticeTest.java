package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The explanation popup of the fence report: the info icon on its counts card opens the popup that
 * explains inside / outside / offline; "OK" closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FenceNoticeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void infoIconExplainsTheFenceCounts() throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("innerFence", "5");
        status.addProperty("outerFence", "2");
        status.addProperty("offline", "1");
        ReportRoutes.holdReport(app.server(), "employeeElectronicFenceStatus", status);
        JsonObject report = new JsonObject();
        report.add("tableData", new JsonArray());
        report.add("abnormalLocationInfo", new JsonArray());
        report.add("normalLocationInfo", new JsonArray());
        ReportRoutes.holdReport(app.server(), "employeeElectronicFenceReport", report);
        ElectricFenceActivity fence = app.open(ElectricFenceActivity.class, ReportDashboard.tapCard(app, 12));
        app.idle(2000);

        SignedInRule.view(fence, "card_notice").performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull("the info icon opens a screen", opened);
        assertEquals(NoticeDialogActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("noticedialogactivity_type", 0));

        NoticeDialogActivity notice = app.open(NoticeDialogActivity.class, opened);
        assertEquals(notice.getString(R.string.contact_location_ontime),
                ((TextView) SignedInRule.view(notice, "title")).getText().toString());
        String content = ((TextView) SignedInRule.view(notice, "content")).getText().toString();
        assertTrue(content, content.startsWith(notice.getString(R.string.weilannei)));
        assertEquals(notice.getString(R.string.manager_set_in_h5_fence),
                ((TextView) SignedInRule.view(notice, "content2")).getText().toString());

        SignedInRule.view(notice, "sure_button").performClick();
        assertTrue(notice.isFinishing());
    }
}
