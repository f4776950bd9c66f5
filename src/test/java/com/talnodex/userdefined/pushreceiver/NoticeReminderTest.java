package com.talnodex.userdefined.pushreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.notice.NoticeActivity;
import com.talnodex.util.database.DbOperator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The unread-notice reminder: while a notice is unread, the notice notification (which opens the
 * notice list) is shown and the ring/vibrate reminder is set on the alarm; the reminder rings and
 * sets itself again; once the notice is read, both go.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NoticeReminderTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void unreadNoticeIsNotifiedAndRemindedUntilRead() throws Exception {
        // An unread notice as the sync stores it (noticeState "20", received).
        ContentValues row = new ContentValues();
        row.put("noticeTitle", "Office closed Friday");
        row.put("code", "N1");
        row.put("noticeState", "20");
        DbOperator.getInstance(app.app()).insert("ixnofen_notice_tb", null, row);

        NotificationHelper.showNoticeNotification(app.app(), false);
        NotificationManager notifications = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(1);
        assertNotNull(shown);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NoticeActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("CREATE_FROM_NOTIFICATION", false));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE));
        assertNotNull(reminder(alarms));

        // The alarm goes off: the phone vibrates and the next reminder is set.
        Robolectric.buildService(AutoRingViberService.class).create().startCommand(0, 1);
        app.idle(200);
        assertEquals(500L, shadowOf((Vibrator) app.app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNotNull(reminder(alarms));

        ContentValues read = new ContentValues();
        read.put("noticeState", "30");
        DbOperator.getInstance(app.app()).update("ixnofen_notice_tb", read, "code=?", new String[]{"N1"});
        NotificationHelper.showNoticeNotification(app.app(), false);
        assertNull(shadowOf(notifications).getNotification(1));
        assertNull(reminder(alarms));
    }

    /** The alarm set to start the reminder service, or null. */
    private static ShadowAlarmManager.ScheduledAlarm reminder(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent target = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (target != null && target.getComponent() != null
                    && AutoRingViberService.class.getName().equals(target.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }
}
