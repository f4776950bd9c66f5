package com.talnodex.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.usercenter.view.impl.NewMessageNotificationSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Job 21, do-not-disturb: switched on in Settings -> new-message notifications with a quiet time
 * of the whole day (00:00 to 23:59, picked in the screen's time pickers), a colleague's message
 * that arrives in the background is no longer notified, as it was before.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DoNotDisturbTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void quietTimeKeepsAMessageFromBeingNotified() throws Exception {
        inBackground();
        received("before");
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        notifications().cancelAll();

        PersonalSettingActivity settings = app.open(PersonalSettingActivity.class, new Intent());
        SignedInRule.view(settings, "setting_msg_mode").performClick();
        NewMessageNotificationSettingActivity screen = app.open(NewMessageNotificationSettingActivity.class,
                app.waitFor(NewMessageNotificationSettingActivity.class, 20));
        SignedInRule.view(screen, "fl_no_disturb_mode_switch").performClick();
        // Lets ButterKnife's click debouncer (a posted runnable) take the next tap.
        app.idle(100);
        pickTime(screen, "rl_start_time", 0, 0);
        pickTime(screen, "rl_end_time", 23, 59);
        assertEquals("00:00", ((TextView) SignedInRule.view(screen, "tv_start_time")).getText().toString());
        assertEquals("23:59", ((TextView) SignedInRule.view(screen, "tv_end_time")).getText().toString());

        received("during the quiet time");
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    /** Taps the time row and sets the time in the picker dialog it shows. */
    private void pickTime(NewMessageNotificationSettingActivity screen, String row, int hour, int minute)
            throws InterruptedException {
        SignedInRule.view(screen, row).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(100);
    }

    private void received(String text) throws InterruptedException {
        EMMessage message = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        message.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(message);
        app.idle(500);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The app's process as the device reports it once the user has left the app. */
    private void inBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }
}
