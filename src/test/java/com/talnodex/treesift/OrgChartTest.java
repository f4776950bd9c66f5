package com.talnodex.treesift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.treesift.ui.ContactOrgViewTreeSiftActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Browse the organization chart (contacts, "by department"): the enterprise's departments and
 * employees come with the sync; the chart lists the employees of the top department, and tapping
 * a colleague opens the colleague's profile with the colleague's IM id.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrgChartTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            String colleagueCode = null;
            String colleagueUid = null;
            for (StandInAccount account : server.accounts().values()) {
                if ("13800000001".equals(account.telPhone)) {
                    colleagueCode = account.get("empCode");
                    colleagueUid = account.getUid();
                }
            }
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D1", "-1", "0", "Head Office", null));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode(colleagueCode, "D1", "1", ImSignedInRule.COLLEAGUE_NAME, colleagueUid));
        }
    };

    @Test
    public void tappingAColleagueOpensTheProfile() throws Exception {
        ContactOrgViewTreeSiftActivity chart = app.open(ContactOrgViewTreeSiftActivity.class);
        RecyclerView rows = (RecyclerView) SignedInRule.view(chart, "rv_vertical");
        app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View colleague = null;
        for (int i = 0; i < rows.getChildCount() && colleague == null; i++) {
            if (hasText(rows.getChildAt(i), ImSignedInRule.COLLEAGUE_NAME)) {
                colleague = rows.getChildAt(i);
            }
        }
        assertNotNull("the colleague is not in the chart", colleague);

        colleague.performClick();
        Intent profile = app.waitFor(ContactInfoActivity.class, 10);
        assertEquals(ImSignedInRule.COLLEAGUE, profile.getStringExtra("im_contact_id"));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
