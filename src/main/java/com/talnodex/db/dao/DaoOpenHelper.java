/*
 * Opens the database at DaoMaster.SCHEMA_VERSION. When SQLiteOpenHelper finds a new file it calls
 * onCreate, which creates every table without IF NOT EXISTS; subclasses must supply onUpgrade.
 */
package com.talnodex.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DaoOpenHelper extends SQLiteOpenHelper {

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // A version above an existing database's triggers onUpgrade on it.
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        DaoMaster.createAllTables(db, false);
    }
}
