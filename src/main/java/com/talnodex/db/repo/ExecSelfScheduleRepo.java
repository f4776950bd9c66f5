/*
 * Queries schedule execution rows in the current session's dao by time window and by the
 * exeScheduleId column, and deletes rows by that column. Each call builds a fresh query and runs
 * it for the calling thread.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.ExecSelfScheduleEntityDao;
import com.talnodex.db.entity.ScheduleExecution;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ExecSelfScheduleRepo extends DaoRepository<ExecSelfScheduleEntityDao, ScheduleExecution, String> {

    @Override
    protected ExecSelfScheduleEntityDao createSessionDao() {
        return getSelfScheduleDao();
    }

    protected ExecSelfScheduleEntityDao getSelfScheduleDao() {
        return DatabaseManager.getSession().getExecSelfScheduleEntityDao();
    }

    /**
     * A row matches in either of two cases: its span overlaps the window (endTime at least
     * timeFrom and startTime at most timeTo), or its executeDate falls inside the window, both
     * ends included. Results come in rising executeDate order. For a window of 100 to 200, a row
     * running from 50 to 150 matches through the overlap.
     */
    public List<ScheduleExecution> listByTimeRange(long timeFrom, long timeTo) {
        QueryBuilder<ScheduleExecution> builder = newQueryBuilder();
        return builder
                .whereOr(
                        builder.and(ExecSelfScheduleEntityDao.Properties.endTime.ge(timeFrom),
                                ExecSelfScheduleEntityDao.Properties.startTime.le(timeTo)),
                        builder.and(ExecSelfScheduleEntityDao.Properties.executeDate.ge(timeFrom),
                                ExecSelfScheduleEntityDao.Properties.executeDate.le(timeTo))
                )
                .orderAsc(ExecSelfScheduleEntityDao.Properties.executeDate)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * Deletes from the database every row whose exeScheduleId equals the given value. Entities
     * already loaded into the session are not detached.
     */
    public void deleteByUserId(String userId) {
        QueryBuilder<ScheduleExecution> builder = newQueryBuilder();
        builder.where(ExecSelfScheduleEntityDao.Properties.exeScheduleId.eq(userId));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Lists the rows whose exeScheduleId equals the value, in the order the database returns them.
     */
    public List<ScheduleExecution> listByUserId(String userId) {
        QueryBuilder<ScheduleExecution> builder = newQueryBuilder();
        builder.where(ExecSelfScheduleEntityDao.Properties.exeScheduleId.eq(userId));
        return builder.build().forCurrentThread().list();
    }
}
