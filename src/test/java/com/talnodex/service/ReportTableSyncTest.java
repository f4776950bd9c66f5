package com.talnodex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.talnodex.config.ApiConfig;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Report-table sync: the start asks for the report sync service, which downloads the report
 * tables (batchDownload "initial" with their sync types, e.g. "locationToday") into the local
 * report tables (ixnofen_today_point_tb).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportTableSyncTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            JsonObject today = new JsonObject();
            today.addProperty("id", "1");
            today.addProperty("code", "E0001-today");
            today.addProperty("type", "1");
            today.addProperty("grayPoint", "2");
            today.addProperty("bluePoint", "5");
            today.addProperty("redPoint", "1");
            server.store().add("locationToday", today);
        }
    };

    @Test
    public void theStartDownloadsTheReportTables() throws Exception {
        Intent started = null;
        Intent next;
        while ((next = shadowOf(app.app()).getNextStartedService()) != null) {
            if (next.getComponent() != null && AutoReportSyncService.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull("the start did not ask for the report sync", started);

        ServiceController<AutoReportSyncService> service = Robolectric.buildService(AutoReportSyncService.class, started);
        service.create().startCommand(0, 1);
        app.until(() -> bluePoint() != null);
        service.destroy();

        assertEquals("5", bluePoint());
        boolean asked = false;
        for (String call : app.server().calls("download/batchDownload.do")) {
            asked |= call.contains("locationToday");
        }
        assertTrue(asked);
    }

    private String bluePoint() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor row = db.rawQuery("select bluePoint from ixnofen_today_point_tb where code = ?", new String[]{"E0001-today"});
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
