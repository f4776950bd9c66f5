package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.mapevent.MyMapView;
import com.talnodex.report.empmap.EmpMapActivity;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pick employees for the employee map: once the positions are in, the map's search button lists
 * the employees the map shows (by name, from the organization synced at the start); the ticked
 * employees' codes go back to the map on confirming, which then counts and marks only them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmployeeMapPickTest {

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
    public void pickedEmployeesAreTheOnesTheMapShows() throws Exception {
        EmpMapActivity map = EmployeeMapTest.openOnlineMap(app);
        MyMapView online = EmployeeMapTest.onlineMap(map);
        app.until(() -> EmployeeMapTest.titles(online).size() == 2);

        SignedInRule.view(map, "top_right_text").performClick();
        ShadowActivity.IntentForResult started = shadowOf(map).getNextStartedActivityForResult();
        assertNotNull("the picker is started", started);
        assertEquals(ReportSearchLocationEmpActivity.class.getName(), started.intent.getComponent().getClassName());

        ReportSearchLocationEmpActivity picker = app.open(ReportSearchLocationEmpActivity.class, new Intent(started.intent));
        ListView list = (ListView) SignedInRule.view(picker, "lv_vertical");
        app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int alice = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Alice".equals(((PopMenuItem) list.getAdapter().getItem(i)).getName())) {
                alice = i;
            }
        }
        assertEquals("the shown employees are listed", 2, list.getAdapter().getCount());
        assertTrue("Alice is in the list", alice >= 0);
        list.performItemClick(list.getAdapter().getView(alice, null, list), alice, alice);
        app.idle(100);
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("E10", result.getStringExtra("ORGTREESIFTPARAMS_RESULT"));

        shadowOf(map).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
        app.idle(1000);
        assertEquals("1", ((TextView) SignedInRule.view(map, "tv_sheet1")).getText().toString());
        assertEquals(View.VISIBLE, SignedInRule.view(map, "search_bar").getVisibility());
        assertEquals(1, EmployeeMapTest.titles(online).size());
    }
}
