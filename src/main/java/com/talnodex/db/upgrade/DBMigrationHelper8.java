/*
 * Migration step passing the ElectricalFense, EmpLocationGroupInfo and DBEmpDel DAO classes
 * together to DaoMigrator.migrate.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.DBEmpDelDao;
import com.talnodex.db.dao.ElectricalFenseDao;
import com.talnodex.db.dao.EmpLocationGroupInfoDao;

public class DBMigrationHelper8 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, ElectricalFenseDao.class, EmpLocationGroupInfoDao.class,
                 DBEmpDelDao.class);
    }
}
