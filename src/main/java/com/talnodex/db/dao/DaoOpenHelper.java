package com.talnodex.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Subclasses supply onUpgrade; only creation of a fresh database is handled here.
 */
public abstract class DaoOpenHelper extends SQLiteOpenHelper {

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // This version must equal DaoMaster.SCHEMA_VERSION; a higher value triggers onUpgrade on
        // existing databases.
        super(context, name, factory, 10);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + 10);
        // Runs only when the database file is new, so a table is never created twice and false is
        // safe here.
        DaoMaster.createAllTables(db, false);
    }
}
