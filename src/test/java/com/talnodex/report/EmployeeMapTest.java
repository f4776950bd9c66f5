package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.report.empmap.EmpMapActivity;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Employee map: on the location and trajectory report, the online card opens the employee map of
 * the department on its online sheet, with the online / offline / off-work sheets. The map screen
 * asks for the positions once its maps have loaded, which needs the native renderer (not here), so
 * the job stops there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmployeeMapTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void onlineCardOpensTheMapWithTheServersCounts() throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("online", "2");
        status.addProperty("offline", "1");
        status.addProperty("notWorkTime", "0");
        ReportRoutes.holdReport(app.server(), "employeeLocationStatus", status);
        JsonObject report = new JsonObject();
        for (String list : new String[]{"tableData", "normalTrajectoryInfo", "partialTrajectoryInfo",
                "noTrajectoryInfo", "notWorkTimeInfo"}) {
            report.add(list, new JsonArray());
        }
        ReportRoutes.holdReport(app.server(), "employeeTrajectoryReport", report);
        Intent opened = ReportDashboard.tapCard(app, 13);
        LocationTrajectoryActivity trajectory = app.open(LocationTrajectoryActivity.class, opened);
        app.idle(2000);
        SignedInRule.view(trajectory, "ll_card_1").performClick();
        Intent mapIntent = app.nextStartedActivity();
        assertNotNull(mapIntent);
        assertEquals(EmpMapActivity.class.getName(), mapIntent.getComponent().getClassName());

        assertEquals(1, mapIntent.getIntExtra("PARAM_TYPE", 0));
        assertEquals(100, mapIntent.getIntExtra("PARAM_SHEET", 0));
        assertNotNull(mapIntent.getStringExtra("PARAM_DEPT_CODE"));

        EmpMapActivity map = app.open(EmpMapActivity.class, mapIntent);
        app.idle(1000);
        assertEquals("emp_location_online", ((TextView) SignedInRule.view(map, "tv_sheet1_text")).getText().toString());
        assertEquals("emp_location_offline", ((TextView) SignedInRule.view(map, "tv_sheet2_text")).getText().toString());
        assertEquals("emp_location_nowork", ((TextView) SignedInRule.view(map, "tv_sheet3_text")).getText().toString());
        // the positions are asked for once each sheet's map has loaded, which needs the native renderer
        assertEquals(0, app.server().calls("report/employeeCurrentLocationInfo.do").size());
    }
}
