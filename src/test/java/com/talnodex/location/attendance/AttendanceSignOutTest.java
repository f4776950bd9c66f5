package com.talnodex.location.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talnodex.location.attendance.model.AttendanceModel;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Sign-out: after the day's check-in, the attendance model (as the screen's sign-out button
 * submits, with no fix yet) uploads a check with flag "1", keeps it as today's sign-out, so the
 * screen's "already signed out" question applies from then on, and lists it after the check-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AttendanceSignOutTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void signOutIsUploadedAndKeptAsTodaysSignOut() throws Exception {
        EmployeeWorkTime.give(app.app());
        AttendanceModel model = new AttendanceModel(app.app());
        model.submit(null, null, 0, "", System.currentTimeMillis());
        app.until(() -> app.server().store().list(InfraRoutes.ATTENDANCE).size() >= 1);
        assertFalse("signed out before signing out", model.isCheckedOut());

        model.submit(null, null, 1, "", System.currentTimeMillis() + 1000);
        app.until(() -> app.server().store().list(InfraRoutes.ATTENDANCE).size() >= 2);

        List<JsonObject> kept = app.server().store().list(InfraRoutes.ATTENDANCE);
        assertEquals(2, kept.size());
        assertEquals("1", StandInCall.string(kept.get(1), "flag"));
        assertTrue("the sign-out is not kept as today's", model.isCheckedOut());
        assertEquals(2, model.getAttendanceList().size());
        assertEquals(0, model.getAttendanceList().get(0).getType());
        assertEquals(1, model.getAttendanceList().get(1).getType());
    }
}
