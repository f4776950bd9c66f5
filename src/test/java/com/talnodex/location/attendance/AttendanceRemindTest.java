package com.talnodex.location.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.activity.AttendanceSetTimeActivity;
import com.talnodex.location.attendance.view.AttendanceRemindActivity;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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
        app.until(() -> !app.server().store().list(CoreRoutes.CLIENT_SETTING).isEmpty());

        assertTrue(screen.isFinishing());
        assertEquals("15", PreferenceStore.getInstance(app.app()).getStringOrDefault("attendance_goto_work_time", ""));
        JsonObject record = uploadedAutoRecord();
        assertEquals("15", record.get("alarm_before").getAsString());
        assertEquals("1", record.get("alarm_state").getAsString());
    }

    /**
     * Auto check-in times: the sign-in window's start picked on the time screen comes back to the
     * reminder screen, and leaving that screen keeps and uploads it in the auto check-in record.
     */
    @Test
    public void keepsAndUploadsTheAutoCheckInWindow() throws Exception {
        AttendanceRemindActivity screen = app.open(AttendanceRemindActivity.class);
        SignedInRule.view(screen, "rl_start_auto").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AttendanceSetTimeActivity.class.getName(), pick.intent.getComponent().getClassName());
        AttendanceSetTimeActivity setTime = app.open(AttendanceSetTimeActivity.class, pick.intent);
        SignedInRule.view(setTime, "rl_begin").performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(100);
        SignedInRule.view(setTime, "top_left_text").performClick();
        assertTrue(setTime.isFinishing());
        shadowOf(screen).receiveResult(pick.intent, shadowOf(setTime).getResultCode(), shadowOf(setTime).getResultIntent());
        app.idle(100);
        SignedInRule.view(screen, "top_left_text").performClick();
        app.until(() -> !app.server().store().list(CoreRoutes.CLIENT_SETTING).isEmpty());

        assertEquals("7:30", uploadedAutoRecord().get("sign_in_start_time").getAsString());
    }

    /** The auto check-in record (type "5") of the last client-settings upload. */
    private JsonObject uploadedAutoRecord() {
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
        return record;
    }
}
