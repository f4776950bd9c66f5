package com.talnodex.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.talnodex.data.UserInfo;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The PC-client login notice: while the PC is logged in the app keeps a 150 s heartbeat alarm; when
 * no heartbeat came within 150 s the PC counts as logged out (the chat page is told by the local
 * PC_LOGOUT broadcast) and the alarm stops.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PcLoginNoticeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    private final List<Intent> pcLogouts = new ArrayList<Intent>();

    @Test
    public void heartbeatMissedFor150sEndsThePcLogin() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = pcLoggedIn();
        AppPreferences.setLastCheckTime(System.currentTimeMillis() - 151000L);
        alarm.operation.send();
        app.idle(300);

        assertEquals(1, pcLogouts.size());
        assertEquals("", UserInfo.getUserInfo().getPcOsTypeName());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            assertTrue(!alarm.operation.equals(a.operation));
        }
    }

    @Test
    public void heartbeatWithin150sKeepsThePcLogin() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = pcLoggedIn();
        alarm.operation.send();
        app.idle(300);

        assertTrue(pcLogouts.isEmpty());
        assertEquals("Windows", UserInfo.getUserInfo().getPcOsTypeName());
    }

    /** The PC client logged in (as the IM command does): the OS name is kept and the heartbeat starts. */
    private ShadowAlarmManager.ScheduledAlarm pcLoggedIn() {
        LocalBroadcastManager.getInstance(app.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pcLogouts.add(intent);
            }
        }, new IntentFilter("com.talnodex.action.PC_LOGOUT"));
        CheckPcLoginReceiver.stopHeartbeat(app.app());
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(alarms().getScheduledAlarms())) {
            ((AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE)).cancel(a.operation);
        }
        UserInfo.getUserInfo().setPcOsTypeName("Windows");
        CheckPcLoginReceiver.startHeartbeat(app.app());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(150000L, alarm.getIntervalMs());
        return alarm;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE));
    }
}
