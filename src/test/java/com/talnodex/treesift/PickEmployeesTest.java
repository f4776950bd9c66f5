package com.talnodex.treesift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.treesift.ui.OrgnazationIndexSiftActivity;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Pick employees from the index list (as a new visit plan picks its executors): the enterprise's
 * organization comes with the start's sync (batchDownload "initial", m60SyncAllOrganization); the
 * list shows its employees by name, a tap ticks one, and confirming returns the ticked employees.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PickEmployeesTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D1", "-1", "0", "Head Office", null));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E10", "D1", "1", "Alice", "9010"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("E11", "D1", "1", "Bob", "9011"));
        }
    };

    @Test
    public void confirmReturnsTheTickedEmployees() throws Exception {
        Intent intent = new Intent()
                .putExtra("PARAM_TITLE", "Executors")
                .putExtra("PARAM_CODES", "")
                .putExtra("PARAM_NEEDCHOOSEORGBUTTON", true);
        OrgnazationIndexSiftActivity screen = app.open(OrgnazationIndexSiftActivity.class, intent);
        ListView list = (ListView) SignedInRule.view(screen, "lv_vertical");
        app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int alice = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Alice".equals(((PopMenuItem) list.getAdapter().getItem(i)).getName())) {
                alice = i;
            }
        }
        assertTrue("Alice is not in the list", alice >= 0);

        list.performItemClick(list.getAdapter().getView(alice, null, list), alice, alice);
        app.idle(100);
        SignedInRule.view(screen, "btn_sift_confirm").performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<?> picked = (List<?>) shadow.getResultIntent().getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
        assertEquals(1, picked.size());
        assertEquals("E10", ((PopMenuItem) picked.get(0)).getCode());
    }
}
