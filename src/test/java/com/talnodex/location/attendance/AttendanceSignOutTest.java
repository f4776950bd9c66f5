package com.talnodex.location.attendance;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Sign-out on the attendance screen opened from the home page: after the day's check-in, a tap on
 * check-out and on the panel's button (confirming the "not yet time" question when the work day has
 * not ended) uploads a check with flag "1", and the day's list shows both checks.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AttendanceSignOutTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @After
    public void clearPlace() {
        AMapLocationClient.clearMockLocation();
    }

    @Test
    public void signOutIsUploadedAndListedAfterTheCheckIn() throws Exception {
        AttendanceManageActivity screen = AttendanceCheckInTest.openFromHome(app);
        AttendanceCheckInTest.tap(screen, "btn_check_in");
        AttendanceCheckInTest.tap(screen, "attendance_btn");
        app.until(() -> app.server().store().list(InfraRoutes.ATTENDANCE).size() >= 1);
        app.idle(500);

        AttendanceCheckInTest.tap(screen, "btn_check_out");
        AttendanceCheckInTest.tap(screen, "attendance_btn");
        app.until(() -> app.server().store().list(InfraRoutes.ATTENDANCE).size() >= 2 || question() != null);
        if (question() != null) {
            question().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        app.until(() -> app.server().store().list(InfraRoutes.ATTENDANCE).size() >= 2);

        List<JsonObject> kept = app.server().store().list(InfraRoutes.ATTENDANCE);
        assertEquals(2, kept.size());
        assertEquals("0", StandInCall.string(kept.get(0), "flag"));
        assertEquals("1", StandInCall.string(kept.get(1), "flag"));
        ListView list = (ListView) screen.findViewById(R.id.att_listview);
        app.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("the day's list shows both checks", 2, list.getAdapter().getCount());
    }

    /** The screen's showing question, or null. */
    private static AlertDialog question() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
