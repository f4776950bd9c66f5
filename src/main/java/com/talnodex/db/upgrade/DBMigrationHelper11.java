/*
 * An upgrade step that runs DaoMigrator.migrate for the table behind EmpDetailInfoDao and does
 * nothing else.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.EmpDetailInfoDao;

public class DBMigrationHelper11 extends DbMigrationStep {
    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, EmpDetailInfoDao.class);
    }
}
