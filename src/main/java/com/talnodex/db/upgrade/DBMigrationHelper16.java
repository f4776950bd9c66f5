/*
 * An upgrade step that runs DaoMigrator.migrate for the table behind CustomerContactsPzDao and
 * does nothing else.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.CustomerContactsPzDao;

public class DBMigrationHelper16 extends DbMigrationStep {
    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, CustomerContactsPzDao.class);
    }
}
