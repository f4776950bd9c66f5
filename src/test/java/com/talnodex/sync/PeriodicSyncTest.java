package com.talnodex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.talnodex.config.ApiConfig;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Periodic sync: the sync service the start asks for (ServiceStarter, AutoSyncService) only marks
 * its first run; its repeating alarm starts it again, and that run pulls the business data
 * (batchDownload "initial"), so a colleague the server added after the start reaches the local
 * organization table.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PeriodicSyncTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theAlarmRunPullsWhatTheServerAddedSinceTheStart() throws Exception {
        Intent started = started();
        assertNotNull("the start did not ask for the sync service", started);
        JsonObject colleague = new JsonObject();
        colleague.addProperty("code", "E88");
        colleague.addProperty("uid", "900088");
        colleague.addProperty("name", "Later Colleague");
        app.server().store().add(SyncOnStartTest.ORGANIZATION_SYNC, colleague);
        int downloads = app.server().calls("download/batchDownload.do").size();

        ServiceController<AutoSyncService> first = Robolectric.buildService(AutoSyncService.class, started);
        first.create().startCommand(0, 1);
        app.idle(500);
        assertEquals("the first run only marks", downloads, app.server().calls("download/batchDownload.do").size());
        assertEquals(null, colleagueName());
        first.destroy();

        AlarmManager alarms = (AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            Intent saved = scheduled.operation == null ? null : shadowOf(scheduled.operation).getSavedIntent();
            if (saved != null && saved.getComponent() != null
                    && AutoSyncService.class.getName().equals(saved.getComponent().getClassName())) {
                alarm = scheduled;
            }
        }
        assertNotNull("the sync service set no repeating alarm", alarm);
        shadowOf(alarms).fireAlarm(alarm);
        Intent again = started();
        assertNotNull("the alarm did not start the sync service", again);
        ServiceController<AutoSyncService> second = Robolectric.buildService(AutoSyncService.class, again);
        second.create().startCommand(0, 2);
        app.until(() -> colleagueName() != null);
        second.destroy();
        assertEquals("Later Colleague", colleagueName());
    }

    /** The last start of the sync service asked for since the last look, or null. */
    private Intent started() {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(app.app()).getNextStartedService()) != null) {
            if (next.getComponent() != null && AutoSyncService.class.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    private String colleagueName() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor row = db.rawQuery("select name from v30_md_organization where code = ?", new String[]{"E88"});
            try {
                return row.moveToFirst() ? row.getString(0) : null;
            } finally {
                row.close();
            }
        } finally {
            db.close();
        }
    }
}
