/*
 * Migration step that hands the Project DAO class to DaoMigrator.migrate for the given database.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.ProjectDao;

public class DBMigrationHelper7 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, ProjectDao.class);
    }
}
