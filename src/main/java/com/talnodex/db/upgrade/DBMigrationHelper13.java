/*
 * An upgrade step that runs DaoMigrator.migrate for the table behind IMGroupNoticeDao and does
 * nothing else.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.IMGroupNoticeDao;

public class DBMigrationHelper13 extends DbMigrationStep {
    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, IMGroupNoticeDao.class);
    }
}
