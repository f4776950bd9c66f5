package com.talnodex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnofen.locator.LocatorManager;
import com.ixnofen.soslocation.SOSLocationService;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.AttendanceRule;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Timed location: the service the sign-in's ServiceStarter starts for the signed-in user (with the
 * account's default map type) locates (the location
 * device is the Baidu stand-in, set here) within the work period of the employee's location group
 * and uploads the fix to location6/save.do; outside the group's work days nothing is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TimedLocationTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @After
    public void clearPlace() {
        LocationClient.clearMockLocation();
    }

    @Test
    public void uploadsAFixWithinTheWorkPeriod() throws Exception {
        joinLocationGroup("0123456");
        LocationClient.setMockLocation(31.2304, 121.4737, "People's Square", "Shanghai", "Shanghai", "Huangpu");

        ServiceController<SOSLocationService> service = startService();
        app.until(() -> !app.server().store().list(InfraRoutes.LOCATION).isEmpty());
        service.destroy();

        List<JsonObject> fixes = app.server().store().list(InfraRoutes.LOCATION);
        assertEquals(1, fixes.size());
        assertEquals(31.2304, fixes.get(0).get("latitude").getAsDouble(), 0.0001);
        assertEquals(121.4737, fixes.get(0).get("longitude").getAsDouble(), 0.0001);
        assertTrue(fixes.get(0).has("locationTime"));
    }

    @Test
    public void noUploadOnADayOffTheGroup() throws Exception {
        joinLocationGroup("");
        LocationClient.setMockLocation(31.2304, 121.4737, "People's Square", "Shanghai", "Shanghai", "Huangpu");

        ServiceController<SOSLocationService> service = startService();
        app.idle(1500);
        service.destroy();

        assertTrue(app.server().store().list(InfraRoutes.LOCATION).isEmpty());
    }

    /** Puts the signed-in employee in a location group working all day on the given days, as its sync keeps it. */
    private void joinLocationGroup(String days) {
        String json = "{\"id\":\"g1\",\"name\":\"Field\",\"useAttendanceTime\":\"0\",\"days\":\"" + days + "\","
                + "\"begin\":\"00:00\",\"end\":\"23:59\",\"samplingFrequency\":\"1\","
                + "\"members\":[{\"employeeCode\":\"" + UserInfo.getUserInfo().getEmpCode() + "\"}]}";
        DatabaseManager.getSession().getEmpLocationGroupInfoDao().insertOrReplace(new Gson().fromJson(json, AttendanceRule.class));
        LocatorManager.getInstance().refreshStatus();
    }

    /** Runs the timed location service with the start the sign-in's ServiceStarter sent. */
    private ServiceController<SOSLocationService> startService() {
        Intent intent;
        do {
            intent = shadowOf(app.app()).getNextStartedService();
        } while (intent != null && !SOSLocationService.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull("the sign-in did not start the timed location", intent);
        assertEquals(UserInfo.getUserInfo().getUid(), intent.getStringExtra(SOSLocationService.EXTRA_UID));
        ServiceController<SOSLocationService> service = Robolectric.buildService(SOSLocationService.class, intent);
        service.create().startCommand(0, 1);
        return service;
    }
}
