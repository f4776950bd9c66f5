/*
 * Migration step that hands only the DuangDao class to DaoMigrator.migrate for the supplied
 * database.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.DuangDao;

public class DBMigrationHelper3 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, DuangDao.class);
    }
}
