package com.talnodex.enterprisemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talnodex.enterprisemanager.activity.BatchAssignDepartmentOrgChooseActivity;
import com.talnodex.enterprisemanager.activity.InviteColleagueActivity;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * Moving employees to a department: the department's "add employees" screen (as the H5 org page
 * opens it) offers batch assignment; the employees ticked in the organization chooser are moved
 * under the department on the server after a confirmation, and the screen closes with success.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoveEmployeesTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D1", "-1", "0", "Head Office", null));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D2", "D1", "0", "Sales", null));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E10", "D1", "1", "Alice", "9010"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E11", "D1", "1", "Bob", "9011"));
        }
    };

    @Test
    public void tickedEmployeesAreMovedToTheDepartment() throws Exception {
        Intent intent = new Intent()
                .putExtra("deptCode", "D2")
                .putExtra("deptName", "Sales")
                .putExtra("isDept", true);
        InviteColleagueActivity invite = app.open(InviteColleagueActivity.class, intent);
        SignedInRule.view(invite, "batch_assign_department").performClick();
        ShadowActivity.IntentForResult choose = shadowOf(invite).getNextStartedActivityForResult();
        assertEquals(BatchAssignDepartmentOrgChooseActivity.class.getName(), choose.intent.getComponent().getClassName());

        BatchAssignDepartmentOrgChooseActivity chooser = app.open(BatchAssignDepartmentOrgChooseActivity.class, choose.intent);
        RecyclerView list = (RecyclerView) SignedInRule.view(chooser, "rv_vertical");
        app.until(() -> row(list, "Alice") != null);
        View alice = row(list, "Alice");
        assertNotNull("Alice is not listed", alice);
        alice.performClick();
        app.idle(100);
        SignedInRule.view(chooser, "btn_sift_confirm").performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(1000, shadowOf(chooser).getResultCode());

        shadowOf(invite).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        confirm("queding");
        app.idle(1500);

        assertEquals(1, app.server().calls("organization/batChangeParentDept.do").size());
        assertEquals("D2", app.server().store().find(InfraRoutes.ALL_ORGANIZATION, "code", "E10").get("parentCode").getAsString());
        assertEquals("D1", app.server().store().find(InfraRoutes.ALL_ORGANIZATION, "code", "E11").get("parentCode").getAsString());
        assertTrue(invite.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
    }

    /** A row of the list bound to the item showing the name, as the list binds its rows. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, String name) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) {
            return null;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder;
            try {
                holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            } catch (IllegalStateException header) {
                // The "select all" header row is one view the list already holds.
                continue;
            }
            adapter.bindViewHolder(holder, i);
            if (ScreenDump.of(holder.itemView).contains(name)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Opens the alert the app showed and taps its button with the text. */
    private void confirm(String button) throws Exception {
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("no alert was shown", next);
        } while (!AlertActivity.class.getName().equals(next.getComponent().getClassName()));
        AlertActivity alert = app.open(AlertActivity.class, next);
        Button found = find(alert.getWindow().getDecorView(), button);
        assertNotNull("no " + button + " in " + ScreenDump.of(alert), found);
        found.performClick();
        app.idle(200);
    }

    private static Button find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
