/*
 * Migration step that passes the EmpLocationGroupInfo DAO class to DaoMigrator.migrate on the
 * database it is given.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.EmpLocationGroupInfoDao;

/**
 * 
 * @ClassName DBMigrationHelper10.java
 * @Description 迁移员工位置组数据表
 */
public class DBMigrationHelper10 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, EmpLocationGroupInfoDao.class);
    }
}
