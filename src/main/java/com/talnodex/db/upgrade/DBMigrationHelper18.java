/*
 * An upgrade step that runs DaoMigrator.migrate for the customer follow-up table and does nothing
 * else.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.CustomerFollowDao;

/**
 * 修改客户跟进表字段
 */
public class DBMigrationHelper18 extends DbMigrationStep {
    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, CustomerFollowDao.class);
    }
}
