/*
 * Migration step passing the same three DAO classes as step eight, in the same order, to
 * DaoMigrator.migrate. A database upgraded through both steps goes through that call twice.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.DBEmpDelDao;
import com.talnodex.db.dao.ElectricalFenseDao;
import com.talnodex.db.dao.EmpLocationGroupInfoDao;

/**
 * @ClassName DBMigrationHelper9.java
 * @Description 主要更新一些电子围栏实体
 */
public class DBMigrationHelper9 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, ElectricalFenseDao.class, EmpLocationGroupInfoDao.class,
                DBEmpDelDao.class);
    }
}
