/*
 * Migration step that hands four schedule DAO classes, the Plan and Exec variants of Sub and Self
 * schedules, to DaoMigrator.migrate in one call.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.ExecSelfScheduleEntityDao;
import com.talnodex.db.dao.ExecSubScheduleEntityDao;
import com.talnodex.db.dao.PlanSelfScheduleEntityDao;
import com.talnodex.db.dao.PlanSubScheduleEntityDao;

public class DBMigrationHelper4 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, PlanSubScheduleEntityDao.class, PlanSelfScheduleEntityDao.class,
                ExecSubScheduleEntityDao.class, ExecSelfScheduleEntityDao.class);
    }
}
