/*
 * Queries schedule execution record rows in the current session's dao by time window and by the
 * exeScheduleId column, and deletes rows by that column. Each call builds a fresh query and runs
 * it for the calling thread.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.ExecSubScheduleEntityDao;
import com.talnodex.db.entity.ScheduleExecutionRecord;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ExecSubScheduleRepo extends DaoRepository<ExecSubScheduleEntityDao, ScheduleExecutionRecord, String> {

    @Override
    protected ExecSubScheduleEntityDao createSessionDao() {
        return getSubScheduleDao();
    }

    protected ExecSubScheduleEntityDao getSubScheduleDao() {
        return DatabaseManager.getSession().getExecSubScheduleEntityDao();
    }

    /**
     * A row matches in either of two cases: its span overlaps the window (endTime at least
     * timeFrom and startTime at most timeTo), or its executeDate falls inside the window, both
     * ends included. Results are sorted by rising executeDate. For a window of 100 to 200, a row
     * with executeDate 180 matches even if its span ends before 100.
     */
    public List<ScheduleExecutionRecord> listByTimeRange(long timeFrom, long timeTo) {
        QueryBuilder<ScheduleExecutionRecord> builder = newQueryBuilder();
        return builder
                .whereOr(
                        builder.and(ExecSubScheduleEntityDao.Properties.endTime.ge(timeFrom),
                                ExecSubScheduleEntityDao.Properties.startTime.le(timeTo)),
                        builder.and(ExecSubScheduleEntityDao.Properties.executeDate.ge(timeFrom),
                                ExecSubScheduleEntityDao.Properties.executeDate.le(timeTo))
                )
                .orderAsc(ExecSubScheduleEntityDao.Properties.executeDate)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * Deletes from the database every row whose exeScheduleId equals the given value. Entities
     * already loaded into the session are not detached.
     */
    public void deleteByUserId(String userId) {
        QueryBuilder<ScheduleExecutionRecord> builder = newQueryBuilder();
        builder.where(ExecSubScheduleEntityDao.Properties.exeScheduleId.eq(userId));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Lists the rows whose exeScheduleId equals the value, in the order the database returns them.
     */
    public List<ScheduleExecutionRecord> listByUserId(String userId) {
        QueryBuilder<ScheduleExecutionRecord> builder = newQueryBuilder();
        builder.where(ExecSubScheduleEntityDao.Properties.exeScheduleId.eq(userId));
        return builder.build().forCurrentThread().list();
    }
}
