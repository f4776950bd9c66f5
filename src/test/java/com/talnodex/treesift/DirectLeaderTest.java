package com.talnodex.treesift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.treesift.task.SyncListener;
import com.talnodex.treesift.task.SyncOrgTask;
import com.talnodex.treesift.ui.DirectLeaderActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * See an employee's direct leader (the employee map opens it for an employee): the leaders are the
 * owners of the employee's department in the synced organization; the row shows the leader and the
 * department, its phone icon dials the leader and the row opens the leader's profile.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DirectLeaderTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D1", "-1", "0", "Head Office", null, "0"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("L1", "D1", "1", "Lee", "9020", "1"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("E10", "D1", "1", "Alice", "9010", "0"));
        }
    };

    @Test
    public void showsDialsAndOpensTheLeader() throws Exception {
        // the organization as the pickers sync it (organization/syncAllOrganization.do)
        final Boolean[] synced = new Boolean[1];
        new SyncOrgTask(new SyncListener() {
            @Override
            public void onSyncStart() {
            }

            @Override
            public void onResult(Boolean syncSuccess) {
                synced[0] = syncSuccess;
            }
        }).executeOnPool();
        app.until(() -> synced[0] != null);
        assertEquals(Boolean.TRUE, synced[0]);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DirectLeaderActivity.launch(from, "E10");
        Intent launched = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        DirectLeaderActivity screen = app.open(DirectLeaderActivity.class, launched);
        RecyclerView rows = (RecyclerView) SignedInRule.view(screen, "rv_emplist");
        app.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertNotNull(row);
        assertEquals("Lee", ((TextView) row.findViewById(R.id.iv_item_name)).getText().toString());
        assertEquals("Head Office", ((TextView) row.findViewById(R.id.iv_item_depart)).getText().toString());

        row.findViewById(R.id.iv_item_darl).performClick();
        Intent dial = app.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());

        app.idle(100);
        row.performClick();
        Intent profile = app.waitFor(ContactInfoActivity.class, 10);
        assertEquals("9020", profile.getStringExtra("im_contact_id"));
    }

    private static JsonObject node(String code, String parentCode, String isEmployee, String name, String uid,
            String isOwner) {
        JsonObject node = new JsonObject();
        node.addProperty("code", code);
        node.addProperty("parentCode", parentCode);
        node.addProperty("isEmployee", isEmployee);
        node.addProperty("actionType", "1");
        node.addProperty("name", name);
        node.addProperty("uid", uid);
        node.addProperty("isOwner", isOwner);
        node.addProperty("telphone", "13900000000");
        return node;
    }
}
