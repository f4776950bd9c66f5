package com.talnodex.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talnodex.db.dao.DaoOpenHelper;

/**
 * Opens the account's database: a new database gets all tables of the current schema
 * (DaoOpenHelper), an older one is brought up to it by running DBMigrationHelperN for each version
 * N above the old one, in order.
 */
public class DatabaseOpenHelper extends DaoOpenHelper {

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            DbMigrationStep step = stepTo(version);
            if (step != null) {
                step.migrate(db);
            }
        }
    }

    /**
     * The step that brings a database of version - 1 to the given version; version 1 has none.
     */
    private static DbMigrationStep stepTo(int version) {
        switch (version) {
            case 2: return new DBMigrationHelper2();
            case 3: return new DBMigrationHelper3();
            case 4: return new DBMigrationHelper4();
            case 5: return new DBMigrationHelper5();
            case 6: return new DBMigrationHelper6();
            case 7: return new DBMigrationHelper7();
            case 8: return new DBMigrationHelper8();
            case 9: return new DBMigrationHelper9();
            case 10: return new DBMigrationHelper10();
            case 11: return new DBMigrationHelper11();
            case 12: return new DBMigrationHelper12();
            case 13: return new DBMigrationHelper13();
            case 14: return new DBMigrationHelper14();
            case 15: return new DBMigrationHelper15();
            case 16: return new DBMigrationHelper16();
            case 17: return new DBMigrationHelper17();
            case 18: return new DBMigrationHelper18();
            case 19: return new DBMigrationHelper19();
            case 20: return new DBMigrationHelper20();
            default: return null;
        }
    }
}
