package com.talnodex.location.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.camera.CameraActivity;
import com.talnodex.homepage.HomeTabTest;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Check-in from the home page's attendance item, with the account's default map type (the
 * attendance screen itself locates on Gaode, whose device stand-in reports the place set here,
 * once the screen's map is ready); a tap on
 * check-in and on the panel's button uploads the check to attendanceManage/uploadAttendance.do
 * with the place, and the day's list shows it; a photo taken on the panel goes with the check.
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
        AttendanceManageActivity screen = openFromHome(app);
        TextView workTime = (TextView) screen.findViewById(R.id.tv_attend_dur_time);
        TextView tips = (TextView) screen.findViewById(R.id.tv_attend_tips);
        assertEquals("09:00-18:00", workTime.getText().toString());
        String notSigned = StringResources.getString(R.string.ninhaimeiyouqiandaoe);
        assertEquals(notSigned, tips.getText().toString());
        tap(screen, "btn_check_in");
        tap(screen, "attendance_btn");
        app.until(() -> !app.server().store().list(InfraRoutes.ATTENDANCE).isEmpty());

        List<JsonObject> kept = app.server().store().list(InfraRoutes.ATTENDANCE);
        assertEquals(1, kept.size());
        JsonObject check = kept.get(0);
        assertEquals("0", StandInCall.string(check, "flag"));
        assertEquals("1 Test Square", StandInCall.string(check, "address"));
        assertEquals(39.9087, check.get("lat").getAsDouble(), 0.01);
        assertEquals(116.3975, check.get("lng").getAsDouble(), 0.01);
        ListView list = (ListView) screen.findViewById(R.id.att_listview);
        app.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("the day's list shows the check", 1, list.getAdapter().getCount());
        assertNotEquals("the tip still says not signed in", notSigned, tips.getText().toString());
    }

    /** The panel's photo opens the camera; the picture it took goes with the check as a multipart file. */
    @Test
    public void checkInWithAPhotoUploadsThePhoto() throws Exception {
        AttendanceManageActivity screen = openFromHome(app);
        tap(screen, "btn_check_in");
        tap(screen, "iv_photo");
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        File photo = new File(camera.intent.getStringExtra("imgfilepath"));
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("imgfilepath", photo.getPath()));
        tap(screen, "attendance_btn");
        app.until(() -> !app.server().store().list(InfraRoutes.ATTENDANCE).isEmpty());

        JsonObject check = app.server().store().list(InfraRoutes.ATTENDANCE).get(0);
        assertEquals(photo.getName(), StandInCall.string(check, "imageName"));
        assertEquals("the photo was not uploaded", 1, check.getAsJsonArray("photos").size());
    }

    /**
     * Sets the device's place, taps the home page's attendance item and opens the screen it starts;
     * returns once the screen has its fix and the server's time.
     */
    static AttendanceManageActivity openFromHome(SignedInRule app) throws Exception {
        EmployeeWorkTime.give(app.app());
        AMapLocationClient.setMockLocation(39.9087, 116.3975, "1 Test Square", "Beijing", "Beijing", "Dongcheng");
        MainFragmentActivity main = app.main();
        HomeTabTest.homeTab(main).performClick();
        app.idle(300);
        View home = main.getSupportFragmentManager().findFragmentByTag("HomePageFragment").getView();
        workItem(home, StringResources.getString(R.string.kaoqin)).performClick();
        Intent open = app.waitFor(AttendanceManageActivity.class, 5);
        AttendanceManageActivity screen = app.open(AttendanceManageActivity.class, open);
        View located = screen.findViewById(R.id.map_loc_bg);
        View submit = screen.findViewById(R.id.attendance_btn);
        app.until(() -> located.getVisibility() == View.GONE && submit.isEnabled());
        assertEquals("the screen has no fix", View.GONE, located.getVisibility());
        return screen;
    }

    static void tap(Activity screen, String idName) {
        SignedInRule.view(screen, idName).performClick();
    }

    /** The home page's work grid cell named so. */
    private static View workItem(View home, String name) {
        View root = home.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3200);
        RecyclerView grid = (RecyclerView) ScreenDump.findById(home, "rv_workroot");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView label = (TextView) ScreenDump.findById(cell, "tv_work_name");
            if (label != null && name.equals(label.getText().toString())) {
                return cell;
            }
        }
        throw new AssertionError("the home page's work grid has no " + name);
    }
}
