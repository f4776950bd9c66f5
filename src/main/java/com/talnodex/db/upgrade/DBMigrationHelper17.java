/*
 * An upgrade step that runs DaoMigrator.migrate for the Project table, the same call
 * DBMigrationHelper12 makes.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.ProjectDao;

public class DBMigrationHelper17 extends DbMigrationStep {
    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, ProjectDao.class);
    }
}
