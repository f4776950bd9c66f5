/*
 * Migration step that hands the ProductTb DAO class to DaoMigrator.migrate for the given database.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.ProductTbDao;

public class DBMigrationHelper5 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, ProductTbDao.class);
    }
}
