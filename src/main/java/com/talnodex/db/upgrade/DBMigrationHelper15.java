/*
 * An upgrade step that first empties the Card table. It then runs DaoMigrator.migrate on the
 * template table, on the four plan and exec schedule tables, and last on the Card table. Because
 * the delete comes first, the Card table holds no old rows when its migration runs.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.CardDao;
import com.talnodex.db.dao.ExecSelfScheduleEntityDao;
import com.talnodex.db.dao.ExecSubScheduleEntityDao;
import com.talnodex.db.dao.PlanSelfScheduleEntityDao;
import com.talnodex.db.dao.PlanSubScheduleEntityDao;
import com.talnodex.db.dao.TemplateDao;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * Template表、计划及执行日程表、Card表发生改变
 * 迁移前先清空Card表
 */
public class DBMigrationHelper15 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        // This call must stay ahead of the CardDao migration below so that the Card table is
        // migrated empty.
        clearCardTable(db);
        DaoMigrator.migrate(db, TemplateDao.class);
        DaoMigrator.migrate(db, PlanSubScheduleEntityDao.class);
        DaoMigrator.migrate(db, PlanSelfScheduleEntityDao.class);
        DaoMigrator.migrate(db, ExecSubScheduleEntityDao.class);
        DaoMigrator.migrate(db, ExecSelfScheduleEntityDao.class);
        DaoMigrator.migrate(db, CardDao.class);
    }

    public void clearCardTable(SQLiteDatabase db) {
        // The DaoConfig is built only to obtain the table name greenDAO holds for CardDao. A null
        // where clause with null arguments deletes every row.
        DaoConfig config = new DaoConfig(db, CardDao.class);
        db.delete(config.tablename, null, null);
    }

}
