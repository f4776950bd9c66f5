package com.talnodex.location.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.talnodex.location.Location;
import com.talnodex.location.LocationHelper;
import com.talnodex.location.LocationListener;
import com.talnodex.location.attendance.model.AttendanceModel;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.testing.SignedInRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Check-in with location: the attendance screen's locating (LocationHelper on the Gaode provider,
 * whose device stand-in reports the place set here) and its model, which keeps today's check and
 * uploads it to attendanceManage/uploadAttendance.do. The screen itself starts both only once its
 * map (the native renderer, not here) is ready, so the test joins them as the screen does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AttendanceCheckInTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @After
    public void clearPlace() {
        AMapLocationClient.clearMockLocation();
    }

    @Test
    public void checkInUploadsThePlaceTheDeviceReports() throws Exception {
        EmployeeWorkTime.give(app.app());
        AMapLocationClient.setMockLocation(39.9087, 116.3975, "1 Test Square", "Beijing", "Beijing", "Dongcheng");
        final Location[] fix = new Location[1];
        LocationHelper helper = new LocationHelper(app.app(), new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                fix[0] = location;
            }
        });
        helper.setMapType(LocationHelper.MAP_TYPE_GAODE);
        helper.startLocation();
        app.until(() -> fix[0] != null);
        assertNotNull("no fix from the location provider", fix[0]);

        AttendanceModel model = new AttendanceModel(app.app());
        model.submit(fix[0], null, 0, "", System.currentTimeMillis());
        app.until(() -> !app.server().store().list(InfraRoutes.ATTENDANCE).isEmpty());

        List<JsonObject> kept = app.server().store().list(InfraRoutes.ATTENDANCE);
        assertEquals(1, kept.size());
        JsonObject check = kept.get(0);
        assertEquals("0", StandInCall.string(check, "flag"));
        assertEquals("1 Test Square", StandInCall.string(check, "address"));
        // stored in the map coordinate (GCJ-02), a few hundred metres from the GPS fix
        assertEquals(39.9087, check.get("lat").getAsDouble(), 0.01);
        assertEquals(116.3975, check.get("lng").getAsDouble(), 0.01);
        assertEquals("today's check is kept on the phone", 1, model.getAttendanceList().size());
        assertEquals(0, model.getAttendanceList().get(0).getType());
    }

    /** The screen's photo goes with the check as a multipart file, its name as the check's imageName. */
    @Test
    public void checkInWithAPhotoUploadsThePhoto() throws Exception {
        EmployeeWorkTime.give(app.app());
        File photo = new File(app.app().getFilesDir(), "sign_photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        new AttendanceModel(app.app()).submit(null, null, 0, photo.getPath(), System.currentTimeMillis());
        app.until(() -> !app.server().store().list(InfraRoutes.ATTENDANCE).isEmpty());

        JsonObject check = app.server().store().list(InfraRoutes.ATTENDANCE).get(0);
        assertEquals("sign_photo.jpg", StandInCall.string(check, "imageName"));
        assertEquals("the photo was not uploaded", 1, check.getAsJsonArray("photos").size());
    }
}
