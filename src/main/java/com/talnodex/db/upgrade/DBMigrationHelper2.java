/*
 * Migration step handing the NewBean and Comment DAO classes, in that order, to
 * DaoMigrator.migrate for the supplied database.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.CommentDao;
import com.talnodex.db.dao.NewBeanDao;

public class DBMigrationHelper2 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, NewBeanDao.class, CommentDao.class);
    }
}
