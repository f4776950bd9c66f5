package com.talnodex.location.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.location.attendance.view.AttendanceRemindActivity;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * Attendance reminders (the attendance screen's settings): choosing to be reminded 15 minutes
 * before work and leaving the screen keeps the choice on the phone and uploads the auto check-in
 * record (type "5" of client/setClientManager.do) with the new reminder.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AttendanceRemindTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void keepsAndUploadsTheReminderTime() throws Exception {
        AttendanceRemindActivity screen = app.open(AttendanceRemindActivity.class);
        SignedInRule.view(screen, "rl_start_work").performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(2); // 5, 10, 15, 30 minutes
        app.idle(100);
        SignedInRule.view(screen, "top_left_text").performClick();
        for (int i = 0; i < 50 && app.server().store().list(CoreRoutes.CLIENT_SETTING).isEmpty(); i++) {
            app.idle(100);
        }

        assertTrue(screen.isFinishing());
        assertEquals("15", PreferenceStore.getInstance(app.app()).getStringOrDefault("attendance_goto_work_time", ""));
        List<JsonObject> uploads = app.server().store().list(CoreRoutes.CLIENT_SETTING);
        assertTrue("settings uploaded", !uploads.isEmpty());
        JsonObject record = null;
        for (JsonElement setting : new JsonParser().parse(uploads.get(uploads.size() - 1).get("clientData").getAsString())
                .getAsJsonArray()) {
            if ("5".equals(setting.getAsJsonObject().get("type").getAsString())) {
                JsonElement value = setting.getAsJsonObject().get("value");
                record = value.isJsonObject() ? value.getAsJsonObject() : new JsonParser().parse(value.getAsString()).getAsJsonObject();
            }
        }
        assertEquals("15", record.get("alarm_before").getAsString());
        assertEquals("1", record.get("alarm_state").getAsString());
    }
}
