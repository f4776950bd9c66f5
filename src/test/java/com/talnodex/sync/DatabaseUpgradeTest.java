package com.talnodex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.DatabaseNames;
import com.talnodex.db.dao.DaoMaster;
import com.talnodex.db.entity.Employee;
import com.talnodex.db.repo.DataRecordRepository;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Database upgrade: the account's greenDAO database left by the previous version (schema 19, its
 * employee table keyed by row id, so rows without a code could be there) is brought to the current
 * schema when the app opens it again: the employees with a code are kept in the new table, the
 * rows without one are dropped, and the employee table's sync record is cleared so that the next
 * sync fetches the employees again, while the other sync records stay.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DatabaseUpgradeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aVersion19DatabaseKeepsItsEmployeesAndRefetchesThem() throws Exception {
        new DataRecordRepository().findByType("1");   // the default sync records, as the start leaves them
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(DatabaseNames.getDatabaseName()).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            // the employee table of schema 19: the same columns, keyed by row id, the code optional
            StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY");
            android.database.Cursor info = db.rawQuery("PRAGMA table_info(EMPLOYEE)", null);
            try {
                while (info.moveToNext()) {
                    String type = info.getString(info.getColumnIndex("type"));
                    columns.append(", \"").append(info.getString(info.getColumnIndex("name"))).append("\" ").append(type)
                            .append("INTEGER".equals(type) ? " NOT NULL DEFAULT 0" : "");
                }
            } finally {
                info.close();
            }
            db.execSQL("DROP TABLE IF EXISTS EMPLOYEE");
            db.execSQL("CREATE TABLE EMPLOYEE (" + columns + ")");
            db.execSQL("INSERT INTO EMPLOYEE (CODE, NAME, UID) VALUES (?, ?, ?)", new Object[]{"E5", "Kept Colleague", "9005"});
            db.execSQL("INSERT INTO EMPLOYEE (CODE, NAME, UID) VALUES (?, ?, ?)", new Object[]{null, "No Code", "9006"});
            ContentValues record = new ContentValues();
            record.put("TABLENAME", "EMPLOYEE");
            record.put("SYNCTYPE", "m60SyncEmployee");
            record.put("LASTUPDATETIME", "1500");
            record.put("FLAG", "0");
            db.insert("DATA_RECORDS", null, record);
            db.setVersion(19);
        } finally {
            db.close();
        }

        // the app opens the account's database again, as on its next start
        DatabaseManager.reset();
        DatabaseManager.getSession();

        db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(DatabaseNames.getDatabaseName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
            android.database.Cursor employees = db.rawQuery("select CODE, NAME from EMPLOYEE", null);
            try {
                assertEquals("only the employee with a code is kept", 1, employees.getCount());
                employees.moveToFirst();
                assertEquals("E5", employees.getString(0));
                assertEquals("Kept Colleague", employees.getString(1));
            } finally {
                employees.close();
            }
        } finally {
            db.close();
        }
        assertNull("the employee sync record is not cleared", new DataRecordRepository().findByCode("EMPLOYEE"));
        assertNull(new DataRecordRepository().findByCode(Employee.TABLENAME_EMPLOYEE_NOT_ACTIVE));
        assertNotNull("another sync record was lost", new DataRecordRepository().findByCode("ALL_ORGANIZATION"));
    }
}
