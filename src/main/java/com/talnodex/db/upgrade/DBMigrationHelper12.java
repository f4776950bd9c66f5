/*
 * An upgrade step that runs DaoMigrator.migrate for the Project table; DBMigrationHelper17 makes
 * the same call.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.ProjectDao;

/**
 * 修改Project表结构
 */
public class DBMigrationHelper12 extends DbMigrationStep {
    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, ProjectDao.class);
    }
}
