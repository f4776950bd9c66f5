/*
 * Migration step covering the same four schedule DAO classes as step four plus the ScheduleDraft
 * DAO, all passed to DaoMigrator.migrate in one call. Here Exec Self is listed before Exec Sub.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.ExecSelfScheduleEntityDao;
import com.talnodex.db.dao.ExecSubScheduleEntityDao;
import com.talnodex.db.dao.PlanSelfScheduleEntityDao;
import com.talnodex.db.dao.PlanSubScheduleEntityDao;
import com.talnodex.db.dao.ScheduleDraftDao;

public class DBMigrationHelper6 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, PlanSubScheduleEntityDao.class, PlanSelfScheduleEntityDao.class,
                ExecSelfScheduleEntityDao.class, ExecSubScheduleEntityDao.class,
                ScheduleDraftDao.class);
    }
}
