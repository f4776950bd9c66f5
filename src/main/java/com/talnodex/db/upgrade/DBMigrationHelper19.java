/*
 * An upgrade step that runs DaoMigrator.migrate on the four plan and exec schedule tables and then
 * on the data records table. After that it creates the Employee and Department tables through
 * their DAOs instead of migrating them.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.DataRecordsDao;
import com.talnodex.db.dao.DepartmentDao;
import com.talnodex.db.dao.EmployeeDao;
import com.talnodex.db.dao.ExecSelfScheduleEntityDao;
import com.talnodex.db.dao.ExecSubScheduleEntityDao;
import com.talnodex.db.dao.PlanSelfScheduleEntityDao;
import com.talnodex.db.dao.PlanSubScheduleEntityDao;

public class DBMigrationHelper19 extends DbMigrationStep {
    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, ExecSelfScheduleEntityDao.class);
        DaoMigrator.migrate(db, ExecSubScheduleEntityDao.class);
        DaoMigrator.migrate(db, PlanSelfScheduleEntityDao.class);
        DaoMigrator.migrate(db, PlanSubScheduleEntityDao.class);
        DaoMigrator.migrate(db, DataRecordsDao.class);
        // In greenDAO the boolean passed to createTable is the ifNotExists flag, so false issues a
        // plain CREATE TABLE with no existence check.
        EmployeeDao.createTable(db, false);
        DepartmentDao.createTable(db, false);
    }
}
